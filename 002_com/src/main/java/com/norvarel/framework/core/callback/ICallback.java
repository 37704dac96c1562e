/*
 * A callback that receives one value of type T through action.
 */
package com.norvarel.framework.core.callback;

public interface ICallback<T> {
    void action(T t);
}
