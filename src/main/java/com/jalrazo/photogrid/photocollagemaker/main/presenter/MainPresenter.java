package com.jalrazo.photogrid.photocollagemaker.main.presenter;

import contract.MainView;

public class MainPresenter {

    public MainPresenter(MainView view) {
    }

    public void start() {
    }

    public void onClick(int viewId) {
    }

    public void onDrawerChanged() {
    }

    public void onFirstItemClick() {
    }

    public void onSecondItemClick() {
    }

    public void onThirdItemClick() {
    }

    public void onFourthItemClick() {
    }

    public void onFifthItemClick() {
    }

    public void onBackPressed() {
    }

    public void onLanguageChanged() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }
}
