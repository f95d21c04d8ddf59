/*
 * Builds list rows for BaseQuickAdapter from a ViewBinding class instead of a layout id.
 * onCreateDefViewHolder gets the binding class from bindingClass, calls its static inflate method
 * by reflection, and wraps the result in a VBViewHolder. bindingClass reads the type arguments
 * that a concrete subclass writes in its extends clause, so that subclass must name a real binding
 * class there.
 */
package com.prividor.common.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 基于 ViewBinding 的列表适配器：条目布局由第一个泛型参数 VB 的静态 inflate(LayoutInflater, ViewGroup, boolean) 创建。
 * convert(helper, item) 由子类实现（继承自 BaseQuickAdapter，参数不标注可空性）
 */
public abstract class BaseBindingAdapter<VB extends ViewBinding, T> extends BaseQuickAdapter<T, VBViewHolder<VB>> {

    public BaseBindingAdapter() {
        // Layout id 0 is passed because rows never come from a layout id here;
        // onCreateDefViewHolder builds every row from the binding instead.
        super(0, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected VBViewHolder<VB> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        try {
            Method inflate = bindingClass().getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The static method is invoked with null as receiver; attachToParent is false so the
            // RecyclerView adds the row view itself.
            VB vb = (VB) inflate.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
            return new VBViewHolder<>(vb);
        } catch (ReflectiveOperationException e) {
            // A missing inflate method, or an exception thrown inside it, surfaces here as an
            // unchecked exception naming the adapter class.
            throw new IllegalStateException("cannot inflate the item binding of " + getClass().getName(), e);
        }
    }

    /** VB as the subclass chain names it: the first type argument given to BaseBindingAdapter. */
    private Class<?> bindingClass() {
        // Walks from the runtime class upward; for class FooAdapter extends
        // BaseBindingAdapter<ItemFooBinding, Foo>, the first step already yields ItemFooBinding.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseBindingAdapter.class) {
                Type vb = ((ParameterizedType) type).getActualTypeArguments()[0];
                // If VB is handed on as a type variable by a generic subclass, it is not a Class,
                // so the walk passes BaseBindingAdapter and ends in the exception below.
                if (vb instanceof Class) {
                    return (Class<?>) vb;
                }
            }
        }
        throw new IllegalStateException("no binding type on " + getClass().getName());
    }
}
