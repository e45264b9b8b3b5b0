package unnamed;

class ContactLoadListener implements TaskCallback {
    final ContactSelectView2 owner;

    ContactLoadListener(ContactSelectView2 view) {
        this.owner = view;
    }


    @Override
    public void onResult(TaskMessage msg) {
        // First pass builds the adapter from the shared contact list and then calls cancel(), which
        // posts the second pass.
        // The second pass attaches the adapter and binds listeners, so they never see a null
        // adapter.
        if (msg.fromMessage == false) {
            owner.adapter = new ContactListAdapter2(owner.context, SyncManager.getInstance().recordMap);
            msg.getOwner().cancel();
        } else {
            owner.searchView.setAdapter(owner.adapter);
            owner.listView.setAdapter(owner.adapter);
            owner.bindListeners();
            owner.updateSearchHint();
        }
    }
}
