/*
 * A field-less Master row; MainPresenter puts one first in the main list.
 */
package com.jalrazo.photogrid.photocollagemaker.main.bean;

public class Header implements Master {
}
