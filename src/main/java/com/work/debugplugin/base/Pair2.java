package com.work.debugplugin.base;

import com.baidu.homework.base.Pair;

/**
 * The debug tools' pair: the app's two values kept together.
 */
public class Pair2<F, S> extends Pair<F, S> {
    public Pair2(F first, S second) {
        super(first, second);
    }
}
