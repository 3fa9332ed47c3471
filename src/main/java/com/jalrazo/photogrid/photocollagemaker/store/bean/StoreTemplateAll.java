/*
 * Template row type; only StoreItem's name and thumbnail.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreTemplateAll extends StoreItem {
}
