package com.jalrazo.photogrid.photocollagemaker.main.bean;

// A row of the main list: Header, a StoreSticker pack or More.
public interface Master {
}
