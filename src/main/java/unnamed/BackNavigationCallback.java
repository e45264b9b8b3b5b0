/*
 * Handles the back key: steps the web view back when it has history and the blank error page is
 * not shown, otherwise finishes the activity.
 */
package unnamed;

class BackNavigationCallback implements TaskCallback
{
    BackNavigationCallback( WebViewPage owner ){ this.owner = owner; }
    final WebViewPage owner;

    @Override
    public void onResult( TaskMessage taskMsg )
    {
        if( !owner.blankPage && owner.webView != null && owner.webView.canGoBack() )
        {
            owner.goingBack = true;
            owner.webView.goBack();
        }
        else
        {
            owner.getEntityActivity().finish();
        }
    }
}
