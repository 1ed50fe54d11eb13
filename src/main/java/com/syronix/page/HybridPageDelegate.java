package com.syronix.page;

/**
 * What a kind of hybrid page adds to the base page. The base page asks for one when it starts;
 * the pages of this app add nothing to it.
 */
public class HybridPageDelegate {
}
