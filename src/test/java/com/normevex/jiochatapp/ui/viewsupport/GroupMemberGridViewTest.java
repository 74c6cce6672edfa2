package com.normevex.jiochatapp.ui.viewsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group members' grid: a full-width row above the member cells takes a whole line of the grid,
 * the last line of members is filled up, and only the selectable row and the members can be tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberGridViewTest {

    @Test
    public void headerRowTakesAWholeLineAboveTheMembers() {
        Context context = RuntimeEnvironment.getApplication();
        GroupMemberGridView grid = new GroupMemberGridView(context);
        View invite = new View(context);
        grid.addHeaderView(invite, true);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[] {"Asha", "Ravi", "Meera", "Kiran", "Dev"}));

        ListAdapter adapter = grid.getAdapter();
        assertTrue(adapter instanceof GroupMemberAdapter);
        ((GroupMemberAdapter) adapter).setNumColumns(4);

        // one line for the row, two lines of members (5 cells filled up to 8)
        assertEquals(4 + 8, adapter.getCount());
        assertSame(grid.headerItems.get(0).viewContainer, adapter.getView(0, null, grid));
        assertTrue(adapter.isEnabled(0));
        assertFalse("the rest of the row's line is empty", adapter.isEnabled(3));
        assertEquals("Asha", adapter.getItem(4));
        assertEquals("Dev", adapter.getItem(8));
        assertNull("filler cells hold nothing", adapter.getItem(9));
        assertFalse(adapter.isEnabled(9));
    }

    @Test(expected = IllegalStateException.class)
    public void rowsCannotBeAddedAfterAPlainAdapter() {
        Context context = RuntimeEnvironment.getApplication();
        GroupMemberGridView grid = new GroupMemberGridView(context);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[] {"Asha"}));
        grid.addHeaderView(new View(context), false);
    }
}
