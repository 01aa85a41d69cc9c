/*
 * Checks the paper list screen against the local test service. Setup installs the database, builds
 * PaperListActivity and waits until its list has an adapter, so every test starts with the first
 * grade's papers shown. The tests cover switching grades, a paper with no file, and the word gate
 * that must be passed before a paper's PDF opens. Every check on a reloaded list is preceded by a
 * waitFor, since the list only fills after the service answers.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrivo.mathlkmicroclass.activity.PaperListActivity;
import com.dalrivo.util.EUtil;
import com.dalrivo.util.StringUtil;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PaperTest extends AppTestBase {
	private PaperListActivity papers;
	private ListView list;

	@Before
	public void openPapers() throws Exception {
		installDatabase();
		papers = Robolectric.buildActivity(PaperListActivity.class).setup().get();
		list = (ListView) papers.findViewById(R.id.paper_list);
		waitFor(() -> list.getAdapter() != null);
	}

	@Test
	public void eachGradeListsItsPapersFromTheServiceAndOneWithoutAFileOpensNothing() throws Exception {
		assertEquals(2, list.getAdapter().getCount());
		// Empties fileUrl on the first paper stored under key 11 in the service data. This must
		// happen before the grade click, so that the reload picks it up; the test relies on
		// grade_one asking for that key.
		service.data.getJSONObject("papers").getJSONArray("11").getJSONObject(0).put("fileUrl", "");
		papers.findViewById(R.id.grade_one).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The grade button just chosen is expected to be disabled while its list is shown.
		assertEquals(false, papers.findViewById(R.id.grade_one).isEnabled());
		Dialog before = ShadowDialog.getLatestDialog();
		clickItem(list, 0);
		// The same latest dialog and no started activity show that a paper with an empty fileUrl
		// opens neither the gate nor a viewer.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertNull(startedClass(papers));
	}

	@Test
	public void aPaperOpensAfterTheWordInThePictureAndDirectlyOnceThreeWereOpenedThatDay() {
		String today = StringUtil.formatDate(new Date());
		// With a count of 2 saved for today, the first paper still shows the gate. Opening it
		// brings the day to three, so the second paper at the end opens straight away with no
		// dialog.
		EUtil.saveFrequency(papers, today, "2");
		clickItem(list, 0);
		Dialog gate = ShadowDialog.getLatestDialog();
		EditText word = (EditText) gate.findViewById(R.id.edit_text);
		word.setText("不是这个");
		gate.findViewById(R.id.shiting).performClick();
		assertEquals(View.VISIBLE, gate.findViewById(R.id.error).getVisibility());
		assertNull(startedClass(papers));

		ImageView picture = (ImageView) gate.findViewById(R.id.dalrivo_picture);
		// The gate shows one of two pictures, each needing its own word. The test therefore reads
		// which drawable resource the picture was built from instead of assuming one.
		boolean second = shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.jhcom;
		word.setText(second ? "sample" : "示例学堂");
		gate.findViewById(R.id.shiting).performClick();
		Intent paper = shadowOf(papers).getNextStartedActivity();
		assertEquals("http://www.papers.example/papers/g3-1.pdf", paper.getDataString());

		clickItem(list, 1);
		assertEquals("http://www.papers.example/papers/g3-2.pdf", shadowOf(papers).getNextStartedActivity().getDataString());
	}
}
