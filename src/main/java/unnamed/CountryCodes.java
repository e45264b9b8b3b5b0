/*
 * Keeps the chosen country in preferences, with fixed fallbacks when nothing is stored, and builds
 * a cached country table from a JSON asset. loadCountries reads the asset once, parseCountries
 * turns it into CountryEntry objects keyed by code and sorted by initial, and getCountry loads the
 * table on first lookup.
 */
package unnamed;

import android.content.res.AssetManager;

import com.dalnenor.packet_b.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodes {

	static HashMap countryMap = null;
	/**
	 * Starts empty. loadCountries replaces it with the parsed table and treats any non-empty map
	 * as already loaded.
	 */
	static OrderedMap countries = new OrderedMap(215);


	public static int getCountryCode(String countryNum) {
		return parseCountryCode("" + countryNum);
	}

	public static void saveCountry(String countryNum, String icon, String counryName) {
		AppPreferences.setString("us_counry_num", countryNum);
		AppPreferences.setString("us_counry_ico", icon);
		AppPreferences.setString("us_counry_name", counryName);
	}

	/**
	 * A stored "?" counts as no country chosen, as does an empty value.
	 */
	public static boolean hasCountry() {
		String curryNum = getCountryNum();
		if (StringUtil.isEmpty(curryNum)) {
			return false;
		}

		if ("?".equals(curryNum)) {
			return false;
		}

		return true;
	}

	public static int parseCountryCode(String regionTag) {
		return 0;
	}

	public static String getCountryNum() {
		// With nothing stored, the number falls back to "86"; the name and icon getters below fall
		// back in the same way, to a string resource and to "cn".
		String countryNum = AppPreferences.getString("us_counry_num", null);
		if (StringUtil.isEmpty(countryNum)) {
			countryNum = "86";
		}

		return countryNum;
	}

	public static String getCountryName() {
		String originName = AppPreferences.getString("us_counry_name", null);
		if (StringUtil.isEmpty(originName)) {
			originName = ResourceUtils.getString2(R.string.counry_default_curryName);
		}
		return originName;
	}

	public static String getCountryIcon() {
		String icon = AppPreferences.getString("us_counry_ico", null);
		if (StringUtil.isEmpty(icon)) {
			icon = "cn";
		}

		return icon;
	}

	public static CountryEntry getCountry(String countryNum) {
		if ((countries == null) || (countries.size() <= 0)) {
			loadCountries();
		}
		return (CountryEntry) countries.get(countryNum);
	}

	
	/**
	 * Expects a JSON array of objects with name, code and flag strings and an optional hidden
	 * field, where only "1" marks an entry hidden. An element that fails to read is logged and
	 * skipped. Text that is not a JSON array yields an empty map of capacity 1 rather than null. A
	 * filled map is sorted by the initial taken from each name's spelling.
	 */
	public static OrderedMap parseCountries(String countryStr){
		OrderedMap map = null;
		JSONArray array = null;
		try
		  {
		    try
		    {
		      array = new JSONArray(countryStr);
		    }
		    catch (JSONException e)
		    {
		      
		    }
		    
		    if (array != null)
		    {
		    SpellingConverter converter = new SpellingConverter();
		    map = new OrderedMap(array.length());
		    	
		    for (int i = 0; i < array.length(); i++)
		      {
		    	  CountryEntry entry = null;
		        try
		        {
		          JSONObject cj = array.getJSONObject(i);
		          entry = new CountryEntry();
		          entry.checked = false;
		          entry.name = cj.getString("name");
		          entry.code = cj.getString("code");
		          entry.flag = cj.getString("flag");
		          entry.setInitial(converter.getSpelling(entry.name));
		          try {
		            if (cj.has("hidden")) {
		              entry.hidden = "1".equals(cj.getString("hidden"));
		            }
		            else {
		              entry.hidden = false;
		            }
		          } catch (Exception e) {
		            entry.hidden = false;
		          }
		          
		          map.put(entry.code, entry);
		        }catch (Exception e)
		        {
		        	Logger2.logException(e);
		        }
		      } 
		    }
		  }
		  catch (Exception ignored)
		  {
		    
		  }

		  if(map == null)
		  {
			  map = new OrderedMap(1);
		  }
		  else
		  {
			  // 如果数据不为空需要对字母进行排序
			  new CountryComparator(map).sort(); 
		  }
		  
		  return map;
	}
	
	public static int getCountryVersion(){
		return 0;
	}
	
	public static OrderedMap loadCountries(){
		synchronized (countries) {
			  // Returning here once a table exists keeps the asset from being read again.
			  if(countries.size() > 0) return countries;
			    
			    OrderedMap map = null;
			    AssetManager am = AppBootstrap.app.getAssets();
			    InputStream is = null;
			    try
			    {
			      is = am.open(StorageManager.getPath2(StorageLocation.AppAssetFile, "counry_zh_CN", false));
			      String countryStr = FileUtil.readString(is);
			      if (countryStr != null) {
					map = parseCountries(countryStr);
				}
			    } catch (Exception e) {
					Logger2.logException(e);
				}
			    finally
			    {
			      if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			      
			      // The cache is replaced only when parsing produced a map, so a read failure
			      // keeps the previous contents.
			      if (map != null)
			      {
			        countries = map;
			      }
			    }
		}
		    return countries;
	}
}
