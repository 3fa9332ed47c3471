package savepresenter;

import saveview.SaveView;

public class SavePresenter {

    public SavePresenter(SaveView view) {
    }

    public void start() {
    }

    public void onViewClick(int viewId) {
    }

    public void onRevealEnd() {
    }

    public void onBackPressed() {
    }

    public void onSaveFinish(String path) {
    }
}
