/*
 * Hands out integer ids for string keys, counting up from rootId. getOrAssignId gives a new key
 * the next id, and getOrAssignRange reserves size consecutive ids and returns the first; a
 * repeated key gets back its earlier value. Example with rootId 5: "a" gets 5, then a range of 3
 * for "b" returns 6 and leaves nextId at 9. The name, the type taken from the descriptor and an
 * item list presized from it are only held and returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ResourceIndex
{
	private List items;

	private final TypeDescriptor info;

	private Map idMap = new HashMap();

	private int nextId = 5;

	private String name;

	private Class type;
	
	public ResourceIndex(String name, SerializerConfig config, TypeDescriptor info, int rootId)
	{
		this.name = name;
		this.type = info.getType();
		this.nextId = rootId;
		this.info = info;
		this.items = new ArrayList(info.getSize());
	}
	
	/**
	 * 在本类型中得到此项的本只类型内索引
	 * @param attribJsonValue
	 * @return
	 */
	public int getOrAssignId(String attribJsonValue)
	{
		if (this.idMap.get(attribJsonValue) == null)
		{
			this.idMap.put(attribJsonValue, nextId++);
		}

		return (Integer) this.idMap.get(attribJsonValue);
	}
	
	public int getOrAssignRange(String attribJsonValue, int size)
	{
		// A key already holding a single id returns that id and reserves no range.
		if (this.idMap.get(attribJsonValue) == null)
		{
			this.idMap.put(attribJsonValue, nextId);
			nextId += size;
		}

		return (Integer) this.idMap.get(attribJsonValue);
	}
	
	public String getName()
	{
		return name;
	}

	public List getItems()
	{
		return items;
	}
	
	public TypeDescriptor getInfo()
	{
		return info;
	}

	public Class getType()
	{
		return type;
	}
	
	public int getNextId()
	{
		return nextId;
	}
}
