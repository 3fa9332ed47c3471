/*
 * Background category row type; it adds nothing to StoreBackground.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreBackgroundAll extends StoreBackground {
}
