/*
 * Null and empty tests and lookups over strings, arrays and collections, where the sentinel -999
 * counts as empty. The overload is chosen at compile time, so the same value can pass or fail
 * depending on its declared type.
 */
package com.jalvinor.common;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtil {
	/* 是否存在 */
	public static final boolean isContain(String[] source, String dest) {
		if (isEmpty(source) || isEmpty(dest))
			return false;

		int size = size(source);
		for (int i = 0; i < size; i++) {
			// isSame trims and ignores case, so " Abc" matches "abc".
			if (isSame(source[i], dest)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 源字符串中是否包括目标字符串
	 */
	public static final boolean isContain(String source, String dest) {
		if (isEmpty(source) || isEmpty(dest))
			return false;

		return source.indexOf(dest) != -1 ? true : false;
	}

	public static final boolean isContain(List l, Object target) {
		if (isEmpty(l))
			return false;

		return l.contains(target);
	}

	public static final boolean isNull(Object target) {
		// Unlike isEmpty(Object), this also matches the string "-999".
		return target == null || target.equals(-999)||target.equals("-999");
	}

	/**
	 * 判断对象是否为空，-999 也会当做空值.
	 */
	public static final boolean isEmpty(Object target) {
		// -999 autoboxes to Integer, so only an Integer -999 matches; a String "-999" declared as
		// Object is not caught here, while isEmpty(String) catches it.
		return target == null || target.equals(-999);
	}

	public static final boolean isEmpty(String target) {
		return target == null || target.trim().length() == 0 || "-999".equals(target);
	}

	public static final boolean isEmpty(String[] s) {
		return s == null || s.length == 0;
	}

	public static final boolean isEmpty(int[] s) {
		return s == null || s.length == 0;
	}

	public static final boolean isEmpty(StringBuffer sb) {
		return sb == null || sb.length() == 0;
	}

	public static final boolean isEmpty(List l) {
		return l == null || l.size() == 0;
	}

	public static final boolean isEmpty(Set s) {
		return s == null || s.size() == 0;
	}

	public static final boolean isEmpty(Map m) {
		return m == null || m.size() == 0;
	}

	/**
	 * @return 是否是相同的值
	 */
	public static final boolean isSame(String source, String dest) {
		// Two empty values count as the same, e.g. null and "-999", or "" and "  ".
		if (isEmpty(source) && isEmpty(dest))
			return true;
		if (isEmpty(source) || isEmpty(dest))
			return false;
		return source.trim().equalsIgnoreCase(dest.trim());
	}

	public static final int size(String[] s) {
		return isEmpty(s) ? 0 : s.length;
	}

	public static final int size(Object[] obj) {
		// An Object[] argument binds to isEmpty(Object), whose -999 test cannot match an array, so
		// only null gives 0.
		return isEmpty(obj) ? 0 : obj.length;
	}
}
