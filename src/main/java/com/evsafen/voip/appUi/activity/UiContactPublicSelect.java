package com.evsafen.voip.appUi.activity;

/**
 * Hosts the page that ViewLauncher builds for its ViewType; only the manifest entry differs from
 * EntityActivity.
 */
public class UiContactPublicSelect extends EntityActivity {
}
