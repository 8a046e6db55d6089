/*
 * Tests myDBClass directly. First, every station reader must return pm10log and pm25log each under
 * its own key. Second, onUpgrade must drop and recreate the tables: old rows and saved dates are
 * gone, but a new insert still works.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The station database's readers and its upgrade. */
public class DatabaseTest extends AppTest {

	@Test
	public void everyStationReaderKeepsThePm10AndPm25LogsApart() {
		station("stationid=1", "stationname=Din Daeng", "pm10log=30,35", "pm25log=10,12");
		station("stationid=2", "stationname=Ang Thong", "aqi=-100", "important=0", "pm10log=30,35", "pm25log=10,12");
		// Each reader's arguments match station 1: country Thailand, sort by aqi, and search text
		// taken from its name. Both stations carry the same logs, so whichever row comes first,
		// swapped columns would show "10,12" where "30,35" is expected.
		List<List<HashMap<String, String>>> readers = Arrays.asList(db.SelectAllData(), db.SelectImportantcity(),
				db.SelectDetailData("1"), db.SelectGraphData("1"), db.SelectAllDatalist("Thailand", "aqi", "ASC", null),
				db.SelectAllDatalistno("Thailand", "aqi", "ASC", null), db.SelectAllDatasearch("Daeng"),
				db.SelectListbycountry("Thailand"), db.SelectAllDatalistsearch("Din Daeng"));
		for (int i = 0; i < readers.size(); i++) {
			// The message names the reader's position in the list, so a failure points to the
			// query at fault.
			assertEquals("reader " + i, "30,35", readers.get(i).get(0).get("pm10log"));
			assertEquals("reader " + i, "10,12", readers.get(i).get(0).get("pm25log"));
		}
	}

	@Test
	public void anUpgradeCreatesTheTablesAfresh() {
		station();
		db.InsertDatasave("Tue,Dec 15");
		// Called directly on the open database. Afterwards both the station row and the saved date
		// are gone, and the insert that follows proves the tables exist again.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.SelectAllData().size());
		assertNull(db.SelectDatadate("Tue,Dec 15"));
		station();
		assertEquals(1, db.SelectAllData().size());
	}
}
