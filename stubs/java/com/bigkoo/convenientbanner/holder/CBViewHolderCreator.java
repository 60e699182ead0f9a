/*
 * Stand-in for com.bigkoo.convenientbanner, which no registry serves: makes a new Holder for each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
