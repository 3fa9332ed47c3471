/*
 * Frame row type; it adds nothing to StoreItem's name and thumbnail.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreFrameAll extends StoreItem {
}
