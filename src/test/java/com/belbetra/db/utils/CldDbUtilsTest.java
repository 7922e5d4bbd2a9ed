package com.belbetra.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;

/** The database the app opens at start (CldDbUtils.create(6)): queue rows and keyed cache rows. */
@RunWith(RobolectricTestRunner.class)
public class CldDbUtilsTest {

    /** Like KReportTaskDB: auto-increment id, rows deleted one by one. */
    public static class Task {
        @Id @Column(column = "id") private int id;
        @Column(column = "kTaskCode") private String code;
    }

    /** Like the metro city rows: own key, saved again to update, selected and ordered. */
    public static class City {
        @Id @NoAutoIncrement String id;
        int cityId;
        int sortWeight;
        boolean isUpdated;
    }

    @Test
    public void queueRowsGetIdsAndAreDeletedByObject() {
        Task a = new Task();
        a.code = "2001";
        Task b = new Task();
        b.code = "2002";
        CldDbUtils.save(a);
        CldDbUtils.save(b);
        assertTrue(a.id > 0 && b.id > a.id);
        CldDbUtils.delete(a);
        List<Task> left = CldDbUtils.getAll(Task.class);
        assertEquals(1, left.size());
        assertEquals("2002", left.get(0).code);
    }

    @Test
    public void keyedRowsAreReplacedSelectedOrderedAndDeletedByCondition() throws DbException {
        City c21 = city("210", 21, 2);
        CldDbUtils.saveAll(Arrays.asList(c21, city("10", 1, 1)));
        c21.isUpdated = true;
        CldDbUtils.save(c21);

        List<City> all = CldDbUtils.getDbInstance().findAll(Selector.from(City.class).orderBy("sortWeight"));
        assertEquals(2, all.size());
        assertEquals("10", all.get(0).id);
        assertTrue(all.get(1).isUpdated);
        assertEquals(1, CldDbUtils.getDbInstance().<City>findAll(Selector.from(City.class).where("cityId", "=", 21)).size());

        CldDbUtils.getDbInstance().delete(City.class, WhereBuilder.b("cityId", "=", 21));
        assertEquals(1, CldDbUtils.getAll(City.class).size());
    }

    private static City city(String id, int cityId, int sortWeight) {
        City c = new City();
        c.id = id;
        c.cityId = cityId;
        c.sortWeight = sortWeight;
        return c;
    }
}
