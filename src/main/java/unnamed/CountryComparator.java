/*
 * Orders a country map's keys by each entry's initial letter, sorting the list from keyList() in
 * place with itself as comparator.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

public class CountryComparator  implements Comparator{

	  OrderedMap map = null;
	  
	  public CountryComparator(OrderedMap map) {
	    this.map = map;
	  }
	  
	  public  int compareByInitial(String lhs, String rhs) {
		    CountryEntry entryL = (CountryEntry)map.get(lhs);
		    CountryEntry entryR = (CountryEntry)map.get(rhs);
		    
		    char initalL = entryL.initial;
		    char initalR = entryR.initial;
		   // '#' is mapped to '[', the character just after 'Z', so entries without a letter
		   // initial sort after all letters. 'A' against 'C' gives 65 - 67 = -2.
		   if( initalL == '#')
		   {
			    initalL = '[';
		   }
		   
		   if( initalR == '#')
		   {
			   initalR = '[';
		   }
		    return initalL- initalR ;
		  }
	  
	  public void sort(){
		 
		  Collections.sort(map.keyList(), this);
	  }

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareByInitial((String)object1, (String)object2);
	}
	}
