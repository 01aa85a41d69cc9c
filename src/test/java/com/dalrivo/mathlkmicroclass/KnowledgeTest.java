/*
 * Exercises the knowledge-point screens against the bundled database: a chapter's point list, the
 * learn page with its tabs and course packages, previous and next stepping, search with marking,
 * and the marked-points tree with filtering and deletion. The learn helper reads a point's word,
 * explanation and chapter ID through getDictsPron. It looks up the chapter name with getDictName
 * and opens LearnActivity as a caller would. The mark helper writes a point's mark straight
 * through insertBook, so screens start with known marks. getWordType then reads marks back after
 * the screens change them.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.activity.FavouritesActivity;
import com.dalrivo.mathlkmicroclass.activity.LearnActivity;
import com.dalrivo.mathlkmicroclass.activity.LectureActivity;
import com.dalrivo.mathlkmicroclass.activity.SearchActivity;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.entry.DictWord;
import com.dalrivo.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KnowledgeTest extends AppTestBase {

	@Before
	public void bundledDatabase() throws Exception {
		installDatabase();
	}

	private LearnActivity learn(String wordId) {
		android.database.Cursor c = DBHelper.getInstance(app).getDictsPron(wordId);
		// The cursor must hold a row for this ID, and moveToFirst has to run before any getString.
		c.moveToFirst();
		DictWord word = new DictWord();
		word.setWordId(wordId);
		word.setsWord(c.getString(c.getColumnIndex("sWord")));
		word.setsExplain(c.getString(c.getColumnIndex("sExplain")));
		word.setlDictID(c.getString(c.getColumnIndex("lDictID")));
		Intent intent = new Intent(app, LearnActivity.class).putExtra("dictWord", word)
				.putExtra("dictName", StringUtil.getDictName(Integer.parseInt(word.getlDictID())));
		return Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
	}

	private void mark(String wordId, String sWord, String type) {
		DictWord word = new DictWord();
		word.setWordId(wordId);
		word.setsWord(sWord);
		// Mark codes follow getWordType: 1 means mastered, 2 needs attention and 3 a key point.
		word.setWordType(type);
		DBHelper.getInstance(app).insertBook(word);
	}

	@Test
	public void aChapterListsItsPointsNumberedWithTheirMarksAndOpensOne() {
		// Marking point 2 as a key point first lets the list show the mark on that row and an
		// invisible mark on the first row.
		mark("2", "函数的定义域", "3");
		Intent intent = new Intent(app, LectureActivity.class).putExtra("lDictID", "1").putExtra("dictName", "集合与函数");
		LectureActivity chapter = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
		ListView points = (ListView) chapter.findViewById(R.id.lvCourse);
		waitFor(() -> points.getAdapter() != null);
		assertEquals("集合与函数", ((TextView) chapter.findViewById(R.id.topTitle)).getText());
		clickItem(points, 1);
		View row = points.getChildAt(1);
		// Rows are numbered from 1 and followed by the point's name, so the second row reads "2、"
		// plus its name.
		assertEquals("2、函数的定义域", ((TextView) row.findViewById(R.id.tvBook)).getText());
		assertEquals("重点", ((TextView) row.findViewById(R.id.tvFavourties)).getText());
		assertEquals(View.INVISIBLE, points.getChildAt(0).findViewById(R.id.tvFavourties).getVisibility());
		Intent next = shadowOf(chapter).getNextStartedActivity();
		assertEquals("2", ((DictWord) next.getSerializableExtra("dictWord")).getWordId());
	}

	@Test
	public void theLearnPageShowsThePointItsTabsAndTheChaptersCoursePackages() {
		LearnActivity page;
		synchronized (service) { // the page opens before the service answers
			page = learn("2");
		}
		assertEquals("集合与函数", ((TextView) page.findViewById(R.id.topTitle)).getText());
		assertEquals("函数的定义域", ((TextView) page.findViewById(R.id.tvWordsFront)).getText());
		WebView explanation = (WebView) page.findViewById(R.id.wvContent);
		// The explanation is loaded into the WebView as HTML data, so the check looks inside the
		// last loaded data.
		assertTrue(shadowOf(explanation).getLastLoadDataWithBaseURL().data.contains("定义域"));
		View courses = page.findViewById(R.id.courselist);
		// The course tab hides the explanation and shows the package list, which fills once the
		// service answers.
		page.findViewById(R.id.bth_spk).performClick();
		assertEquals(View.VISIBLE, courses.getVisibility());
		assertEquals(View.INVISIBLE, explanation.getVisibility());
		ListView packages = (ListView) page.findViewById(R.id.subjectList);
		waitFor(() -> packages.getAdapter() != null);
		// This chapter has two packages, and the first opens the detail screen with course ID 1
		// and chapter ID 1.
		assertEquals(2, packages.getAdapter().getCount());
		clickItem(packages, 0);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(".activity.CourseInfoActivity", detail.getComponent().getShortClassName());
		assertEquals("1", detail.getStringExtra("courseId"));
		assertEquals("1", detail.getStringExtra("lDictID"));
		page.findViewById(R.id.bth_zsd).performClick();
		assertEquals(View.VISIBLE, explanation.getVisibility());
	}

	@Test
	public void previousAndNextStepThroughPointsStopAtBothEndsAndAtTheLockedChapters() {
		LearnActivity page = learn("2");
		// Next from point 2 opens point 3 and finishes the current page, so pages replace one
		// another rather than stacking up.
		page.findViewById(R.id.btnNoWordss_next).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals("3", ((DictWord) next.getSerializableExtra("dictWord")).getWordId());
		assertTrue(page.isFinishing());

		LearnActivity first = learn("1");
		// Point 1 has nothing before it, so the previous button gives a toast and starts nothing.
		first.findViewById(R.id.btnNoWords_pre).performClick();
		assertEquals("已无最新知识点", ShadowToast.getTextOfLatestToast());
		assertNull(startedClass(first));

		LearnActivity last = learn("12");
		// Point 12 is the last one, so the next button starts nothing.
		last.findViewById(R.id.btnNoWordss_next).performClick();
		assertNull(startedClass(last));

		LearnActivity sixth = learn("6");
		// The point after 6 lies in a locked chapter, so without a login the next button shows the
		// login prompt instead.
		sixth.findViewById(R.id.btnNoWordss_next).performClick();
		assertNull(startedClass(sixth));
		assertEquals(sixth.getString(R.string.login_show_title),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText());
		Memory.isLogin = true;
		// Once the flag is set, the same click opens point 7 and carries its chapter's name.
		sixth.findViewById(R.id.btnNoWordss_next).performClick();
		Intent locked = shadowOf(sixth).getNextStartedActivity();
		assertEquals("7", ((DictWord) locked.getSerializableExtra("dictWord")).getWordId());
		assertEquals("数列", locked.getStringExtra("dictName"));
	}

	@Test
	public void searchListsMatchingPointsShowsOneAndSavesItsMark() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.select_unit_edit)).setText("函数");
		ListView found = (ListView) search.findViewById(R.id.select_unitlist);
		// The results are counted right after typing, so the filter runs as the text changes, with
		// no button press or wait.
		assertEquals(3, found.getAdapter().getCount());
		// Clicking the second match opens an inline detail panel rather than a new screen.
		clickItem(found, 1);
		assertEquals(View.VISIBLE, search.findViewById(R.id.select_layout_detail).getVisibility());
		assertEquals("函数的单调性", ((TextView) search.findViewById(R.id.tvWordsFront)).getText());
		// The key-point button stores mark 3 in the database and shows the confirmation built by
		// showFavourties.
		search.findViewById(R.id.selectword_learn_zd_btn).performClick();
		assertEquals("3", StringUtil.getWordType(search, "3"));
		Dialog saved = ShadowDialog.getLatestDialog();
		assertEquals("已加入我的知识树：重点", ((TextView) saved.findViewById(R.id.text)).getText());
		saved.findViewById(R.id.show_favourites_btn_submit).performClick();
		assertEquals(".activity.FavouritesActivity", startedClass(search));
	}

	@Test
	public void theKnowledgeTreeFiltersByMarkShowsAPointAndDeletesIt() {
		// One mastered point and one key point give the tree two entries before any filter is
		// applied.
		mark("1", "集合的概念", "1");
		mark("5", "同角三角函数关系", "3");
		FavouritesActivity tree = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
		ListView points = (ListView) tree.findViewById(R.id.lvFavorites);
		assertEquals(2, points.getAdapter().getCount());
		// The key-point filter leaves only the point marked 3.
		tree.findViewById(R.id.favo_word_learn_zd_btn).performClick();
		assertEquals(1, points.getAdapter().getCount());
		clickItem(points, 0);
		assertEquals("同角三角函数关系", ((TextView) points.getChildAt(0).findViewById(R.id.tvWord)).getText());
		// Clicking a row opens a dialog, and its detail button shows the point inside the tree
		// screen's own layout.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_favb_detatil).performClick();
		assertEquals(View.VISIBLE, tree.findViewById(R.id.lv_favorites_layout).getVisibility());
		assertEquals("同角三角函数关系", ((TextView) tree.findViewById(R.id.tvWordsFront)).getText());

		// The mastered filter shows point 1. Deleting it clears its mark to the empty string, and
		// the adapter count is then checked as 1.
		tree.findViewById(R.id.favo_word_learn_yzw_btn).performClick();
		clickItem(points, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_favb_delete).performClick();
		assertEquals("", StringUtil.getWordType(tree, "1"));
		assertEquals(1, points.getAdapter().getCount());
	}
}
