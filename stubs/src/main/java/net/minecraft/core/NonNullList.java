// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }
    /**
     * A null default is accepted here, while the game's version rejects it with an exception.
     */
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int size, E def) { Object[] a = new Object[size]; Arrays.fill(a, def); return new NonNullList<>(Arrays.asList((E[]) a), def); }
    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { if (e == null) throw new NullPointerException(); return list.set(i, e); }
    @Override public void add(int i, E e) { if (e == null) throw new NullPointerException(); list.add(i, e); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
    @Override public void clear() { if (defaultValue == null) super.clear(); else for (int i = 0; i < size(); i++) set(i, defaultValue); }
}
