/*
 * Gives read-write access to a SQLite file shipped in assets. openDataBase copies the asset to the
 * app's database path the first time, then opens that copy and keeps it in the database field,
 * which every query method and close use. openDataBase must therefore run before any query, or
 * database is still null. The list methods turn rows of questions, tutorials or a named table into
 * TutorialList, Question and Tutorial objects in rowid or _id order, and the favorites methods
 * insert or delete rows of the favorites table.
 */
package bratarex.electronicsquestionsmcq;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a database shipped in assets. The first open copies it to the app's database path, so
 * the favorites written later stay there.
 */
public class DBHelper extends SQLiteOpenHelper {
	private final Context context;
	private final String dbName;
	private SQLiteDatabase database;

	public DBHelper(Context context, String dbName) {
		// Version 1 with empty onCreate and onUpgrade: the schema comes wholly from the copied
		// asset, which openDataBase opens directly by path.
		super(context, dbName, null, 1);
		this.context = context;
		this.dbName = dbName;
	}

	public SQLiteDatabase openDataBase() throws Error {
		File dbFile = context.getDatabasePath(dbName);
		// The copy runs only while no file is at the path, so a later open keeps the favorites
		// written to the copy. An IOException during the copy surfaces as an Error naming dbName.
		if (!dbFile.exists()) {
			try {
				copyDataBase(dbFile);
			} catch (IOException e) {
				throw new Error("Unable to copy database " + dbName, e);
			}
		}
		database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		return database;
	}

	private void copyDataBase(File dbFile) throws IOException {
		// Creates the databases directory, which may not exist before the first database is made.
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(dbName);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Quotes a table name as a SQL identifier and doubles any double quote inside it, because
	 * identifiers can't be bound as ? parameters. For example, a"b becomes "a""b".
	 */
	private static String quote(String table) {
		return "\"" + table.replace("\"", "\"\"") + "\"";
	}

	public List<TutorialList> getQuestionList() {
		List<TutorialList> list = new ArrayList<TutorialList>();
		// The getString and getInt indexes below follow this SELECT list; noofquestions goes into
		// noofpages.
		Cursor cursor = database.rawQuery(
				"SELECT tablename, displayname, noofquestions, imagename FROM questions ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			TutorialList q = new TutorialList();
			q.setTablename(cursor.getString(0));
			q.setTopictitle(cursor.getString(1));
			q.setNoofpages(cursor.getInt(2));
			q.setImagename(cursor.getString(3));
			list.add(q);
		}
		cursor.close();
		return list;
	}

	public List<TutorialList> getTutorialList() {
		List<TutorialList> list = new ArrayList<TutorialList>();
		Cursor cursor = database.rawQuery(
				"SELECT tablename, displayname, description, imagename, noofpages FROM tutorials ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			TutorialList t = new TutorialList();
			t.setTablename(cursor.getString(0));
			t.setTopictitle(cursor.getString(1));
			t.setDescription(cursor.getString(2));
			t.setImagename(cursor.getString(3));
			t.setNoofpages(cursor.getInt(4));
			list.add(t);
		}
		cursor.close();
		return list;
	}

	/**
	 * All questions of the table, in order. diff and numQuestions select nothing more.
	 */
	public List<Question> getQuestionSet(int diff, int numQuestions, String table) {
		List<Question> list = new ArrayList<Question>();
		Cursor cursor = database.rawQuery("SELECT question, answer, choice1, choice2, choice3, choice4, explanation FROM "
				+ quote(table) + " ORDER BY _id", null);
		while (cursor.moveToNext()) {
			Question q = new Question();
			q.setQuestion(cursor.getString(0));
			q.setAnswer(cursor.getString(1));
			q.setOption1(cursor.getString(2));
			q.setOption2(cursor.getString(3));
			q.setOption3(cursor.getString(4));
			q.setOption4(cursor.getString(5));
			q.setExplanation(cursor.getString(6));
			list.add(q);
		}
		cursor.close();
		return list;
	}

	/**
	 * Adds the question to favorites; one already there is left as it is.
	 */
	public void setFavoriteList(Question q) {
		ContentValues values = new ContentValues();
		values.put("question", q.getQuestion());
		values.put("answer", q.getAnswer());
		values.put("choice1", q.getOption1());
		values.put("choice2", q.getOption2());
		values.put("choice3", q.getOption3());
		values.put("choice4", q.getOption4());
		values.put("explanation", q.getExplanation());
		database.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void deleteFromFavoriteList(Question q) {
		// Matches on the question text alone, so every favorites row with that text is removed.
		database.delete("favorites", "question = ?", new String[] { q.getQuestion() });
	}

	public List<Tutorial> getTutorialSet(String table, int page) {
		List<Tutorial> list = new ArrayList<Tutorial>();
		// The page number is bound as a string parameter, while the table name goes through quote.
		Cursor cursor = database.rawQuery("SELECT type, content FROM " + quote(table)
				+ " WHERE pageno = ? ORDER BY _id", new String[] { String.valueOf(page) });
		while (cursor.moveToNext()) {
			Tutorial t = new Tutorial();
			t.setType(cursor.getString(0));
			t.setContent(cursor.getString(1));
			list.add(t);
		}
		cursor.close();
		return list;
	}

}
