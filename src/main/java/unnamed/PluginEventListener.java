/*
 * Plugin callback for ActionHelper URL handling: an index-0 third-party ad action sets dataLoaded,
 * enabling the page's ad view calls.
 */
package unnamed;

class PluginEventListener implements IndexedValueListener
{
    PluginEventListener( WebViewPage owner ){ this.owner = owner; }
    final WebViewPage owner;

    @Override
    public void onIndexedValue( int index, Object extra )
    {
        if (index == 0 && extra != null && extra instanceof UiAction)
        {
            UiAction action = (UiAction) extra;
            if (AdWallUtil.isThirdPartyAd( action ))
            {
                owner.dataLoaded = true;
            }
        }
    }
}
