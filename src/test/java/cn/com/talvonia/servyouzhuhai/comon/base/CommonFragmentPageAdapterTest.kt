/*
 * Checks a fragment pager adapter inside a Robolectric activity. It builds the adapter over three
 * fragments with titles and attaches it to a ViewPager. It then swaps the list with setData and
 * checks that the old fragments leave the fragment manager and the new one is shown after
 * notifyDataSetChanged.
 */
package cn.com.talvonia.servyouzhuhai.comon.base

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonFragmentPageAdapterTest {

    @Test
    fun pagesTitlesAndSetData() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Fragment pages are placed into their container by its id, so the pager gets a generated
        // one.
        val pager = ViewPager(act).apply { id = View.generateViewId() }
        act.setContentView(pager)
        val old = List(3) { Fragment() }
        val adapter = CommonFragmentPageAdapter(act.supportFragmentManager, old, listOf("a", "b", "c"))
        pager.adapter = adapter
        // Idling the main looper runs the pending fragment transactions, so the first pages are
        // added before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, adapter.count)
        assertEquals("b", adapter.getPageTitle(1))
        // Only pages 0 and 1 are checked, because the pager keeps just the current page and its
        // neighbour, so page 2 is not added.
        assertTrue(old[0].isAdded && old[1].isAdded)

        val new = Fragment()
        adapter.setData(listOf(new), null)
        // setData on its own must already remove the old fragments, before any notify.
        assertTrue(old.none { it.isAdded || act.supportFragmentManager.fragments.contains(it) })
        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(new.isAdded) // the pager shows the new page
        assertEquals(1, adapter.count)
        // With no titles list, each title comes back null.
        assertNull(adapter.getPageTitle(0))
        assertNull(CommonFragmentPageAdapter(act.supportFragmentManager, old).getPageTitle(0))
    }
}
