package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.normevex.jiochatapp.model.sync.TContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sync.record.RecordInfo;

/** The orders the contact lists and the storage list are sorted in. */
@RunWith(RobolectricTestRunner.class)
public class ContactComparatorTest {

    @Test
    public void sortsContactsByPinyinIgnoringCaseWithUnnamedOnesFirst() {
        TContact ravi = contact("ravi");
        TContact anil = contact("Anil");
        TContact unnamed = contact(null);
        List<TContact> contacts = new ArrayList<>(Arrays.asList(ravi, anil, unnamed));
        contacts.sort(new ContactComparator(0));
        assertEquals(Arrays.asList(unnamed, anil, ravi), contacts);
    }

    @Test
    public void sortsRecordsLargestFirst() {
        RecordInfo small = record(10);
        RecordInfo large = record(900);
        RecordInfo middle = record(300);
        List<RecordInfo> records = new ArrayList<>(Arrays.asList(small, large, middle));
        records.sort(new ContactComparator(2));
        assertSame(large, records.get(0));
        assertSame(middle, records.get(1));
        assertSame(small, records.get(2));

        List<RecordInfo> many = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            many.add(record(i % 3));
        }
        many.sort(new ContactComparator(2));   // equal sizes compare equal: no broken-contract error
        assertEquals(2, many.get(0).size);
        assertEquals(0, many.get(499).size);
    }

    private static TContact contact(String pinyin) {
        TContact contact = new TContact();
        contact.setPinyin(pinyin);
        return contact;
    }

    private static RecordInfo record(long size) {
        RecordInfo record = new RecordInfo();
        record.size = size;
        return record;
    }
}
