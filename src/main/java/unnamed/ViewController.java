/*
 * Contract for pushing state into a view: whole-view resets and values, per-index labels, contact
 * fields and pairs, pages built from BranchFixups, status changes and item removal.
 */
package unnamed;

public interface ViewController {
	
	void reset();
	
	void setValue(Object value);
	
	void setMode(int mode);
	
	void setLabel(int index, String value);
	
	void setContactFields(int index, String name, String description, String phone);
	
	void setPair(int index, int value);
	
	void setPageItem(int index, BranchFixups contact);
	
	void setPage(BranchFixups contact);
	
	void updateContactFields(int index, String name, String description, String phone);
	
	void updateStatus(int state, int realState);
	
	void clearStatus(int value, int state);
	
	void removeItem(int index, int position);
}
