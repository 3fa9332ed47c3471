/*
 * A field-less Master row; MainPresenter keeps it after the sticker packs, at the end of the list.
 */
package com.jalrazo.photogrid.photocollagemaker.main.bean;

public class More implements Master {
}
