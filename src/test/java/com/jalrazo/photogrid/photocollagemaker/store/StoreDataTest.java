package com.jalrazo.photogrid.photocollagemaker.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;
import utils.StoreApi;

@RunWith(RobolectricTestRunner.class)
public class StoreDataTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    private static List<Map<String, Object>> list(String path) throws Exception {
        return Arrays.asList(new Gson().fromJson(new InputStreamReader(new URL(StoreApi.url(path)).openStream()), Map[].class));
    }

    private static void assertImage(Object url) throws Exception {
        try (InputStream in = new URL((String) url).openStream()) {
            assertArrayEquals(PNG, Arrays.copyOf(in.readAllBytes(), 4));
        }
    }

    @Test
    public void everyKindServesPacksWithImagesZipsAndOneEmptyPack() throws Exception {
        StoreServer.start();
        int empty = 0;
        for (String kind : new String[]{"stickers", "backgrounds", "frames", "templates"}) {
            List<Map<String, Object>> packs = list(kind + ".json");
            assertTrue(kind, packs.size() == 2 || packs.size() == 3);
            for (Map<String, Object> pack : packs) {
                assertImage(pack.get("thumbnailUrl"));
                if (pack.containsKey("id")) {
                    List<Map<String, Object>> items = list(kind + "/" + pack.get("id") + "/details.json");
                    empty += items.isEmpty() ? 1 : 0;
                    for (Map<String, Object> item : items) {
                        assertImage(item.get("thumbnailUrl"));
                    }
                }
                if (pack.containsKey("downloadUrl")) {
                    try (ZipInputStream zip = new ZipInputStream(new URL((String) pack.get("downloadUrl")).openStream())) {
                        ZipEntry entry = zip.getNextEntry();
                        assertEquals("1.png", entry.getName());
                        assertArrayEquals(PNG, Arrays.copyOf(zip.readAllBytes(), 4));
                    }
                }
            }
        }
        assertEquals(1, empty);
    }
}
