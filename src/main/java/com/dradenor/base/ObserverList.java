/*
 * Keeps an ordered set of observers without nulls or duplicates, and each iteration walks a copy,
 * so observers may be added or cleared while it runs.
 */
package com.dradenor.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObserverList<E> implements Iterable<E> {
    private final List<E> observers = new ArrayList<>();

    public void addObserver(E observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void clear() {
        observers.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(observers).iterator();
    }
}
