package nc.lic.model;

import java.io.Serializable;

/**
 * 单个模块的许可单元
 * <p>
 *  如果 key 值为 * , 则表示为 demo license<br>
 * </p>
 */
public class LicData implements Serializable {

	private static final long serialVersionUID = 8724882966213074870L;

	/**
	 * Integer 数据类型
	 */
	public static final String DATA_TYPE_INT = "Integer";

	/**
	 * String 数据类型
	 */
	public static final String DATA_TYPE_STRING = "String";

	/**
	 * Boolean 数据类型
	 */
	public static final String DATA_TYPE_BOOL = "Boolean";

	/**
	 * 该数据的范式,如果不指定默认的范式为 Integer
	 */
	private String type = DATA_TYPE_INT;

	/**
	 * 该数据的key 值
	 */
	private String key = null;

	/**
	 * 该数据的值
	 */
	private String value = null;

	/**
	 * 许可单元的过期日期 <br>
	 * 单元位是millis
	 */
	private long expireDate = Long.MAX_VALUE;

	/**
	 * 得到该许可的过期时间
	 * 
	 * @return long
	 */
	public long getExpireDate() {
		// Returns Long.MAX_VALUE when never set, so an unset unit never expires.
		return expireDate;
	}

	/**
	 * 设置过期时间
	 * 
	 * @param expireDate
	 *            过期时间 ,单位是 millis
	 */
	public void setExpireDate(long expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * 满足该许可的过期时间条件的逻辑,即如果该许可已经过期,返回false
	 * <p>
	 * 判断当前时间是否小于过期时间, 如果 time<= expireDate 返回 true. 否则返回 false
	 * </p>
	 * 
	 * @param time
	 *            时间, 单位是 millis
	 * @return boolean
	 */
	public boolean isValidateTime(long time) {
		// The boundary is inclusive: a time equal to expireDate still counts as valid.
		if (time <= expireDate)
			return true;
		return false;
	}

	/**
	 * 得到该数据的范式
	 * 
	 * @return 数据范式
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置该数据的范式
	 * 
	 * @param type
	 *            数据范式
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 得到Key值
	 * 
	 * @return key 值
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 设置key 值
	 * 
	 * @param key
	 *            key 值
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 得到 value 值
	 * 
	 * @return value 值
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置value 值
	 * 
	 * @param value
	 *            value值
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 根据类型设置默认值
	 * <p>
	 * 各个类型的默认值如下表示: <br>
	 * String : null <br>
	 * Integer: 0 <br>
	 * Boolean : false <br>
	 * 其他类型 : null
	 * </p>
	 */
	public void setDefaultValueWithType() {
		// Type names compare case-insensitively, so "integer" and "INTEGER" both take the Integer
		// branch.
		if (DATA_TYPE_STRING.equalsIgnoreCase(getType())) {
			setValue(null);
		} else if (DATA_TYPE_INT.equalsIgnoreCase(getType())) {
			setValue("0");
		} else if (DATA_TYPE_BOOL.equalsIgnoreCase(getType())) {
			setValue("false");
		} else {
			setValue(null);
		}
	}

	/**
	 * 获取真实的值 根据类型来得到值, 如果该类型不是基本类型，直接返回字符串值
	 * 
	 * @return 真实的对象值, 类型为 Object
	 */
	public Object getValueWithType() {
		if (DATA_TYPE_STRING.equalsIgnoreCase(getType())) {
			return getValue();
		} else if (DATA_TYPE_INT.equalsIgnoreCase(getType())) {
			// Throws NumberFormatException when the value is null or not numeric, for example
			// after the value has been set to null.
			return Integer.parseInt(getValue());
		} else if (DATA_TYPE_BOOL.equalsIgnoreCase(getType())) {
			return Boolean.parseBoolean(getValue());
		}
		return getValue();
	}

	/**
	 * 得到数据类型是 Integer 的真实值.<br>
	 * <p>
	 * 如果数据类型不是 Integer 类型，返回0
	 * </p>
	 * 
	 * @return 真实值
	 */
	public int getIntValue() {
		if (DATA_TYPE_INT.equalsIgnoreCase(getType())) {
			// No null guard, so an Integer unit whose value was never set throws here instead of
			// returning 0.
			return Integer.parseInt(getValue());
		}
		return 0;
	}

	/**
	 * 得到 String 类型值
	 * <p>
	 * 如果数据类型不是 String 类型,返回null
	 * </p>
	 * 
	 * @return 字符串值
	 */
	public String getStringValue() {
		if (DATA_TYPE_STRING.equalsIgnoreCase(getType())) {
			return getValue();
		}
		return null;
	}

	/**
	 * 得到 Boolean 类型值
	 * <p>
	 * 如果数据类型不是 Boolean 类型,返回 false
	 * </p>
	 * 
	 * @return boolean 值
	 */
	public boolean getBooleanValue() {
		if (DATA_TYPE_BOOL.equalsIgnoreCase(getType())) {
			// Boolean.parseBoolean returns false for null or any text other than "true" in any
			// case.
			return Boolean.parseBoolean(getValue());
		}
		return false;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints "null" for unset fields instead of failing.
		return key + "=" + value + "  [type is " + type + "]";
	}
}
