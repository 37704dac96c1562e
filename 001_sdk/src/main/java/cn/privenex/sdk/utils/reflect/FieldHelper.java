package cn.privenex.sdk.utils.reflect;

import java.lang.reflect.Field;

/**
 * Finds the field of an object whose type is a named class.
 */
public class FieldHelper {

    private final Object target;
    private final Field field;

    private FieldHelper(Object target, Field field) {
        this.target = target;
        this.field = field;
    }

    /** Searches the object's class and its superclasses; throws when no field has that type. */
    public static FieldHelper on(Object target, String className) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().getName().equals(className)) {
                    f.setAccessible(true);
                    return new FieldHelper(target, f);
                }
            }
        }
        throw new NoSuchFieldException(className);
    }

    public Object getFieldValue() throws IllegalAccessException {
        return field.get(target);
    }
}
