package com.dravitro.baselibrary.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans by one of their fields, named as a string. Values that are both numbers
 * (also as text, such as chapter ids) compare as numbers, others by their natural or text order;
 * nulls come first. The list is sorted in place and returned.
 */
public class ListSortUtil {

    public static <T> List<T> sort(List<T> list, String fieldName) {
        return sort(list, fieldName, "asc");
    }

    /** {@code order} "desc" sorts from the largest value down, anything else upwards. */
    public static <T> List<T> sort(List<T> list, final String fieldName, String order) {
        // A null list, or one with fewer than two items, has nothing to compare and is returned as
        // it is.
        if (list == null || list.size() < 2) {
            return list;
        }
        // Any order other than "desc" (case ignored), including null, sorts upwards.
        final boolean descending = "desc".equalsIgnoreCase(order);
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int result = compareValues(fieldValue(a, fieldName), fieldValue(b, fieldName));
                // Negating the result also moves nulls to the end in descending order.
                return descending ? -result : result;
            }
        });
        return list;
    }

    private static Object fieldValue(Object bean, String fieldName) {
        if (bean == null) {
            return null;
        }
        // Walks up through the superclasses, so inherited fields are found; the nearest
        // declaration wins.
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // A field that cannot be read, or exists nowhere, counts as null and sorts first.
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        BigDecimal na = asNumber(a);
        BigDecimal nb = asNumber(b);
        // As numbers, "10" sorts after "9", where text order would put it before. Integer 2 and
        // "2.0" compare equal.
        if (na != null && nb != null) {
            return na.compareTo(nb);
        }
        // Comparable is used only between values of the same class; anything else falls back to
        // comparing the toString text.
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static BigDecimal asNumber(Object value) {
        if (value instanceof Number || value instanceof String) {
            try {
                // The value is trimmed, so " 12 " counts as a number. A Double NaN or Infinity
                // does not parse and falls through to the later checks.
                return new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
