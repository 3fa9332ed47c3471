/*
 * A sticker pack from the store: fields filled from the feed, plus state kept on the device
 * (status, local path, unlocked flag, free-use expiry time). Equality and hashing use id alone, so
 * this state never affects lookups or set membership.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

import com.jalrazo.photogrid.photocollagemaker.main.bean.Master;

import java.util.Objects;

// Gson fills id, downloadUrl, spanCount and the name and thumbnail from the store's stickers.json.
public class StoreSticker extends StoreItem implements Master {
    private String id;
    private String downloadUrl;
    private int spanCount;
    // 1 idle, 2 downloaded, 3 downloading
    private int status = 1;
    /**
     * Null until setLocalPath is called.
     */
    private String localPath;
    private boolean unlocked;
    private long freeUseExpireTime;

    public String getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setFreeUseExpireTime(long freeUseExpireTime) {
        this.freeUseExpireTime = freeUseExpireTime;
    }

    public long getFreeUseExpireTime() {
        return freeUseExpireTime;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a StoreStickerAll equals a StoreSticker with the same id. Two null
        // ids also count as equal.
        return o instanceof StoreSticker && Objects.equals(id, ((StoreSticker) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
