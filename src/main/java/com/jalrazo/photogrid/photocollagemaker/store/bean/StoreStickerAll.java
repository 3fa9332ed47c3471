/*
 * Sticker pack row type in the list; same fields and equality as StoreSticker.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreStickerAll extends StoreSticker {
}
