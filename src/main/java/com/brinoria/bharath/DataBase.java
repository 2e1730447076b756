/*
 * Stores the app's local data in one SQLite database of seven tables: news items, alumni profiles,
 * push messages, year-of-passing data, favourite alumni, job posts and campus-life entries.
 * onCreate builds all seven tables only when the database file does not yet exist. After that,
 * each table is reached through its own set of add, read, update and delete methods. Every write
 * method opens the writable database, applies one insert, update or delete, and closes it. Every
 * read method runs a raw query and returns the open Cursor, so the caller must close it after
 * reading.
 */
package com.brinoria.bharath;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper{
	/**
	 * dName is the database file name given to SQLiteOpenHelper, and dVersion is compared with the
	 * version stored in that file each time the database is opened.
	 */
	static final String dName = "Bharath";
	private static final int dVersion = 33;
	
	// /// Table news databse //////
	static final String tName = "TableNews";
	static final String ID = "_id";
	static final String newsid0 = "Newsid";
	static final String title0 = "NewsTitle";
	static final String message0 = "NewsMessage";
	static final String date0 = "NewsDate";
	
	// /// Table Alumi Details database //////
	static final String tName1 = "AlumiDetails";
	static final String id = "Id";
	static final String name1 = "Name";
	static final String rollno1 = "Rollno";
	static final String regno1 = "Regno";
	static final String email1 = "Email";
	static final String dept1 = "Dept";
	static final String dob1 = "DOB";
	static final String gender1 = "Gender";
	static final String address1 = "Address";
	static final String location1 = "Location";
	static final String district1 = "District";
	static final String pincode1 = "Pincode";
	static final String state1 = "State";
	static final String mobileno1 = "Mobileno";
	static final String yoj1 = "YOJ";
	static final String yop1 = "YOP";
	static final String martialstatus1 = "MaritalStatus";
	static final String presentstatus1 = "PresentStatus";
	static final String facebookid1 = "Facebookid";
	static final String isphone1 = "Isphone";
	static final String isaddress1 = "ISaddress";
	static final String isphoto1 = "Isphoto";
	static final String course1 = "course";
	
	static final String wcomapnyname1 = "wcomapnyname";
	static final String wemail1 = "wemail";
	static final String wcontactno1 = "wcontactno";
	static final String wjobdesignation1 = "wjobdesignation";
	static final String wjobvacancy1 = "wjobvacancy";
	static final String scomapanyname1 = "scomapanyname";
	static final String snatureofactivity1 = "snatureofactivity";
	// The city is kept in the column named "snoofemployee" and the number of employees in "scity".
	static final String snoofemployee1 = "scity";
	static final String semail1 = "semail";
	static final String scity1 = "snoofemployee";
	static final String sjobvacancy1 = "sjobvacancy";
	
	static final String collegename1 = "Collegename";
	static final String collegeloc1 =  "Collegelocation";
	static final String wlocation1 = "wlocation";
	static final String waddress1 = "waddress";
	static final String slocation1 = "slocation";
	static final String saddress1 = "saddress";
	static final String wnoofemployee1 = "wnoofemployee";
	static final String secmail1 = "secondary_email";
	
	static final String isimpres1 = "Isimpres";
	static final String nickname1 = "Nickname";
	
	// /// Table GCM database //////
	static final String tName2 = "GCM";
	static final String title2 = "Title";
	static final String msg2 = "Message";
	static final String isclose2 = "isclose";
	static final String time2 = "Time";	
	
	
	// /// Table yop all data ////
	static final String tName3 = "Yopall";
	static final String yopall1 = "yopalldata";
	
	
	// /// Table Alumi Fav Details database //////
	static final String tName4 = "AlumiFav";
	static final String name4 = "Name";
	static final String nickname4 = "NickName";
	static final String rollno4 = "Rollno";
	static final String dept4 = "Dept";
	static final String email4 = "Email";
	static final String facebookid4 = "Facebookid";
	static final String presentstatus4 = "PresentStatus";
	static final String photoname4 = "Photoname";
	static final String mobileno4 = "Mobileno";
	static final String address4 = "Address";
	static final String isphoto4 = "Isphoto";
	static final String isphone4 = "Isphone";
	static final String isaddress4 = "ISaddress";
	/**
	 * Acts as a flag for the AlumiFav table: getallfav lists only rows holding 1, and updatefav
	 * switches a row between shown and hidden without deleting it.
	 */
	static final String isadded4 = "Isadded";
	
	// /// Table Jobs databse //////
	static final String tName5 = "TableBrinoriaJobs";
	static final String title5 = "BrinoriaJobsTitle";
	static final String message5 = "BrinoriaJobsMessage";
	static final String date5 = "BrinoriaJobsDate";
	static final String qualification5 = "BrinoriaJobsQualification";
	static final String experience5 = "BrinoriaJobsExperience";
	static final String finaldate5 = "BrinoriaJobsFinalDate";
	static final String mailid5 = "BrinoriaJobsMailId";
	static final String phoneno5 = "BrinoriaJobsPhoneNo";
	static final String address5 = "BrinoriaJobsAddress";
	static final String url5 = "BrinoriaJobsUrl";
	static final String validdate5 = "BrinoriaJobsValidDate";
	
	// /// Table CampusLife Database //////
	static final String tName6 = "CampusLife";
	static final String category6 = "Category";
	static final String filename6 = "Filename";
	static final String description6 = "Decription";
	/**
	 * Sort order is declared TEXT, so ordering is by characters rather than by number: "10" sorts
	 * before "2".
	 */
	static final String sortorder6 = "Sortorder";

	/**
	 * Passing null as the cursor factory makes queries return the platform's default Cursor type.
	 */
	public DataBase(Context context) {
		super(context, dName, null, dVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The Id column here is a plain INTEGER with no key, and Addnews never sets it, so it is
		// NULL in every row; only SQLite's hidden rowid tells rows apart.
		db.execSQL("CREATE TABLE " + tName + "(" + id + " INTEGER, "
				+ newsid0 + " TEXT ," + title0 + " TEXT , " + message0
				+ " TEXT, " + date0 + " TEXT)");

		// ContentValues matches values to columns by name, so the insert order in AddAlumnidetails
		// need not follow this column order. The index of each column in a SELECT * cursor does
		// follow this order, so any reader using fixed indexes must match it.
		db.execSQL("CREATE TABLE " + tName1 + "(" + id + " INTEGER, "
				+ name1 + " Text, " + rollno1 + " Text, "
				+ regno1 + " Text, " + email1 + " Text, " + dept1
				+ " Text, " + dob1 + " Text, " + gender1 + " Text, "
				+ address1 + " Text, " + location1 + " Text, "
				+ district1 + " Text, " + pincode1 + " Text, " + state1
				+ " Text, " + mobileno1 + " Text, " + yoj1 + " Text, "
				+ yop1 + " Text, " + martialstatus1 + " Text, "
				+ presentstatus1 + " Text, " + facebookid1 + " Text, "
				+ isphone1 + " Text, " + isaddress1 + " Text, "
				+ isphoto1 + " Text, " + course1 + " Text, "+ collegename1 + " Text," + collegeloc1
				+ " Text," + wcomapnyname1 + " Text, " + wemail1
				+ " Text, " + wcontactno1 + " Text, " + wnoofemployee1
				+ " Text, " + wjobdesignation1
				+ " Text, " + wjobvacancy1 + " Text,"+wlocation1+" Text,"+waddress1+" Text"+", "
				+ scomapanyname1 + " Text, " + snatureofactivity1
				+ " Text, " + scity1 + " Text, " + semail1
				+ " Text, " + snoofemployee1 + " Text,"+sjobvacancy1+" Text,"+slocation1+" Text,"+saddress1+" Text,"+secmail1+" Text,"+isimpres1+" Text,"
				+ nickname1 + " Text)");

		db.execSQL("CREATE TABLE " + tName2 + "(" + id + " INTEGER, "
				+ title2 + " TEXT ," + msg2 + " TEXT ," + isclose2
				+ " INTEGER, " + time2 + " TEXT)");

		// INTEGER PRIMARY KEY makes Id an alias of rowid, so SQLite fills it on each insert even
		// though Addyopall supplies no id.
		db.execSQL("CREATE TABLE " + tName3 + "(" + id
				+ " INTEGER PRIMARY KEY," + yopall1 + " TEXT)");

		db.execSQL("CREATE TABLE " + tName4 + "(" + id
				+ " INTEGER PRIMARY KEY," + name4 + " TEXT, " + nickname4
				+ " TEXT," + rollno4 + " TEXT," + dept4 + " TEXT," + email4
				+ " TEXT," + facebookid4 + " TEXT," + presentstatus4
				+ " TEXT," + mobileno4 + " TEXT," + photoname4 + " TEXT,"
				+ address4 + " TEXT," + isphoto4 + " TEXT," + isphone4
				+ " TEXT," + isaddress4 + " TEXT," + isadded4 + " INT)");

		// AUTOINCREMENT keeps SQLite from handing out an id that was used before, even after
		// deletenithrajobs empties the table, so new job rows keep getting larger ids.
		db.execSQL("CREATE TABLE " + tName5 + "(" + id
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + title5
				+ " TEXT , " + message5 + " TEXT, " + date5 + " TEXT, "
				+ qualification5 + " TEXT, " + experience5 + " TEXT, "
				+ finaldate5 + " TEXT, " + mailid5 + " TEXT, "
				+ phoneno5 + " TEXT, " + address5 + " TEXT, "
				+ url5 + " TEXT, " + validdate5 + " TEXT)");
		
		// Id is again an unkeyed INTEGER that Addcampuslife never sets, so it stays NULL; rows are
		// told apart only by Category, Filename and Sortorder.
		db.execSQL("CREATE TABLE " + tName6 + "(" + id
				+ " INTEGER, " + category6 + " TEXT ,"+filename6+" TEXT ,"+description6+" TEXT," +
						sortorder6+" TEXT)");
	}

	/*
	 * ////////////////////////////////// TABLE NEWS MESSAGE
	 * ////////////////////////////
	 */

	public void Addnews(String newsid, String title, String message,
			String date) {
		// Adds one news row; calling it twice with the same Newsid stores two rows, because no
		// column is unique.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(newsid0, newsid);
		cv.put(title0, title);
		cv.put(message0, message);
		cv.put(date0, date);
		db.insert(tName, null, cv);
		db.close();
	}

	/**
	 * The returned Cursor comes from a database that is not closed here; the caller owns the
	 * cursor and must close it.
	 */
	public Cursor getallnews() {
		String selectquery = "SELECT * FROM " + tName;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}

	/**
	 * A null where clause removes every row in the news table; the table itself remains.
	 */
	public void deletenews() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tName, null, null);
		System.out.println("Deleted News");
		db.close();
	}

	/*
	 * ////////////////////////////////// TABLE ALUMNI DETAILS
	 * ////////////////////////////
	 */

	public void AddAlumnidetails(String name, String regno, String rollno,
			String dept, String email, String dob, String gender,
			String address, String location, String district,
			String pincode, String state, String mobileno, String yoj,
			String yop, String martialstatus, String presentstatus,
			String facebookid, String isphone, String isaddress,
			String isphoto, String course, String wcomapnyname,
			String wemail, String wcontactno, String wjobdesignation,
			String wjobvacancy, String scomapanyname,
			String snatureofactivity, String scity, String semail,
			String sjobvacancy, String secmail,String snoofemployee,
			String collegename,String collegelocation,String wlocation,String waddress,String slocation,String saddress,String wnoofemployee,String isimpres,String nickname) {
		// Java matches arguments by position, and this parameter list puts regno before rollno and
		// secmail before snoofemployee. A caller that swaps two adjacent strings stores them in
		// the wrong columns with no error.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(name1, name);
		cv.put(rollno1, rollno);
		cv.put(regno1, regno);
		cv.put(email1, email);
		cv.put(dob1, dob);
		cv.put(dept1, dept);
		cv.put(gender1, gender);
		cv.put(address1, address);
		cv.put(location1, location);
		cv.put(district1, district);
		cv.put(pincode1, pincode);
		cv.put(state1, state);
		cv.put(mobileno1, mobileno);
		cv.put(yoj1, yoj);
		cv.put(yop1, yop);
		cv.put(martialstatus1, martialstatus);
		cv.put(presentstatus1, presentstatus);
		cv.put(facebookid1, facebookid);
		cv.put(isphone1, isphone);
		cv.put(isaddress1, isaddress);
		cv.put(isphoto1, isphoto);
		cv.put(course1, course);

		cv.put(wcomapnyname1, wcomapnyname);
		cv.put(wemail1, wemail);
		cv.put(wcontactno1, wcontactno);
		cv.put(wjobdesignation1, wjobdesignation);
		cv.put(wjobvacancy1, wjobvacancy);

		cv.put(scomapanyname1, scomapanyname);
		cv.put(snatureofactivity1, snatureofactivity);
		cv.put(scity1, scity);
		cv.put(semail1, semail);
		cv.put(snoofemployee1, snoofemployee);
		cv.put(sjobvacancy1, sjobvacancy);
		cv.put(secmail1,secmail);
		cv.put(collegename1,collegename);
		cv.put(collegeloc1, collegelocation);
		cv.put(wlocation1, wlocation);
		cv.put(waddress1, waddress);
		cv.put(slocation1, slocation);
		cv.put(saddress1, saddress);
		cv.put(wnoofemployee1, wnoofemployee);
		cv.put(isimpres1, isimpres);
		cv.put(nickname1, nickname);

		// No column of AlumiDetails is unique, so each call adds a new row even when the same
		// email or roll number is already stored.
		db.insert(tName1, null, cv);
		db.close();
	}

	/**
	 * Returns every stored alumni row in SELECT * column order; the caller must close the cursor.
	 */
	public Cursor getallalumidetails() {
		String selectquery = "SELECT * FROM " + tName1;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}

	public void deletealumidetails() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tName1, null, null);
		System.out.println("Deleted Alumni");
		db.close();
	}

	/**
	 * Sets Isimpres on every alumni row whose Rollno equals rollno; if no row matches, the update
	 * changes nothing and reports no error.
	 */
	public void updateisimpress(String rollno, String isimpres) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isimpres1, isimpres);
		String[] args = new String[] { rollno };
		db.update(tName1, cv, rollno1 + "=?", args);
		System.out.println("Table Update Settings Isimpress");
		db.close();
	}

	/**
	 * Rewrites contact, work and college fields for the rows matching email. Name, Rollno, Regno,
	 * DOB, Dept, Gender, YOJ, YOP, the three visibility flags, both job-vacancy columns and
	 * Isimpres are left untouched. Unlike AddAlumnidetails, collegeloc comes before collegename in
	 * this parameter list.
	 */
	public void updatealumnidetails(String email, String address,
			String location, String district, String pincode,
			String state, String mobileno, String martialstatus,
			String presentstatus, String facebookid, String course,
			String wcomapnyname, String wemail, String wcontactno,
			String wjobdesignation, String secmail,
			String scomapanyname, String semail, String scity,
			String snatureofactivity, String snoofemployee,String collegeloc,String collegename,
			String wlocation,String waddress,String slocation,String saddress,String wnoofemployee,String nickname) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(address1, address);
		cv.put(location1, location);
		cv.put(district1, district);
		cv.put(pincode1, pincode);
		cv.put(state1, state);
		cv.put(mobileno1, mobileno);
		cv.put(martialstatus1, martialstatus);
		cv.put(presentstatus1, presentstatus);
		cv.put(facebookid1, facebookid);
		cv.put(course1, course);
		cv.put(wcomapnyname1, wcomapnyname);
		cv.put(wemail1, wemail);
		cv.put(wcontactno1, wcontactno);
		cv.put(wjobdesignation1, wjobdesignation);
		cv.put(secmail1, secmail);
		cv.put(scomapanyname1, scomapanyname);
		cv.put(snatureofactivity1, snatureofactivity);
		cv.put(scity1, scity);
		cv.put(semail1, semail);
		cv.put(snoofemployee1, snoofemployee);
		cv.put(collegename1,collegename);
		cv.put(collegeloc1, collegeloc);
		cv.put(wlocation1, wlocation);
		cv.put(waddress1, waddress);
		cv.put(slocation1, slocation);
		cv.put(saddress1, saddress);
		cv.put(wnoofemployee1, wnoofemployee);
		cv.put(nickname1, nickname);
		
		// Email is used only as the filter, so this method cannot change a stored email; every row
		// with that exact email receives the same new values.
		String[] args = new String[] { email };
		db.update(tName1, cv, email1 + "=?", args);
		System.out.println("Table Update");
		db.close();
	}

	/**
	 * The int is written into a TEXT column, so SQLite stores it as text: passing 1 stores "1".
	 */
	public void updatephone(int isphone, String email) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isphone1, isphone);
		String[] args = new String[] { email };
		db.update(tName1, cv, email1 + "=?", args);
		System.out.println("Table Update Settings Photo");
		db.close();
	}

	/**
	 * Same pattern as updatephone, applied to ISaddress; the int is stored as text in that TEXT
	 * column.
	 */
	public void updateaddress(int isaddress, String email) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isaddress1, isaddress);
		String[] args = new String[] { email };
		db.update(tName1, cv, email1 + "=?", args);
		System.out.println("Table Update Settings Address");
		db.close();
	}

	/**
	 * Same pattern, applied to Isphoto, for the rows matching the given email.
	 */
	public void updatephoto(int isphoto, String email) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isphoto1, isphoto);
		String[] args = new String[] { email };
		db.update(tName1, cv, email1 + "=?", args);
		System.out.println("Table Update Settings Photo");
		db.close();
	}

	/*
	 * ////////////////////////////////// TABLE GCM
	 * ////////////////////////////
	 */

	public void AddGcm(String title, String message, String time, int isclose) {
		// Adds one push message; isclose is the flag that getAllgcm filters on, so a message added
		// with 0 appears in that list.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(title2, title);
		cv.put(msg2, message);
		cv.put(isclose2, isclose);
		cv.put(time2, time);
		db.insert(tName2, null, cv);
		db.close();
	}

	public Cursor getAllgcm() {
		// isclose has INTEGER affinity, so SQLite converts the quoted '0' to the number 0 before
		// comparing, and rows stored as 0 match.
		String selectquery = "SELECT * FROM " + tName2 + " WHERE "
				+ isclose2 + " ='" + 0 + "'";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}
	
	/**
	 * Unlike getAllgcm, returns every message whatever its isclose value.
	 */
	public Cursor getAllgcm1() {
		String selectquery = "SELECT * FROM " + tName2;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}
	
	/**
	 * Messages are matched only by their Time text, so all messages that share the same time
	 * string get the new isclose value together.
	 */
	public void updategcm(String time, int isclose) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isclose2, isclose);
		String[] args = new String[] { time };
		db.update(tName2, cv, time2 + "=?", args);
		System.out.println("GCM update");
		db.close();
	}

	/*
	 * ////////////////////////////////// TABLE YOP ALL
	 * ////////////////////////////
	 */

	public void Addyopall(String yopalldata) {
		// Writes the whole incoming payload to standard output before storing it.
		System.out.println("inside " + yopalldata);
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Each call adds a separate row holding the whole string in one column; deleteallyop must
		// run first if only the latest payload should remain.
		cv.put(yopall1, yopalldata);
		db.insert(tName3, null, cv);
		db.close();
	}

	public Cursor getallyop() {
		String selectquery = "SELECT * FROM " + tName3;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}

	public void deleteallyop() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tName3, null, null);
		System.out.println("Deleted");
		db.close();
	}

	/**
	 * Same change as updateisimpress, but rows are matched by Email instead of Rollno.
	 */
	public void updatealumnidetails_isimpress(String email, String isimpres) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isimpres1, isimpres);
		String[] args = new String[] { email };
		db.update(tName1, cv, email1 + "=?", args);
		System.out.println("Table Update");
		db.close();
	}

	/**
	 * No check is made for an existing roll number, so adding the same alumnus twice yields two
	 * rows. getallfavrollno then returns both, and deletefav or updatefav act on both.
	 */
	public void addalumnifav(String name, String nickname, String rollno,
			String dept, String email, String facebookid,
			String presentstatus,String photo, String mobileno, String address,
			String isphoto, String isphone, String isaddress,
			int isadded) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(name4, name);
		cv.put(nickname4, nickname);
		cv.put(rollno4, rollno);
		cv.put(dept4, dept);
		cv.put(email4, email);
		cv.put(facebookid4, facebookid);
		cv.put(presentstatus4, presentstatus);
		cv.put(photoname4, photo);
		cv.put(mobileno4, mobileno);
		cv.put(address4, address);
		cv.put(isphoto4, isphoto);
		cv.put(isphone4, isphone);
		cv.put(isaddress4, isaddress);
		cv.put(isadded4, isadded);

		db.insert(tName4, null, cv);
		db.close();
	}

	public Cursor getallfav() {
		// Rollno is TEXT, so ordering is by characters: roll numbers "9", "10" and "100" come back
		// as "10", "100", "9". The quoted '1' is converted to a number by the INT column's
		// affinity before comparing.
		String selectquery = "SELECT * FROM " + tName4 + " WHERE "
				+ isadded4 + " ='" + 1 + "' ORDER BY " + rollno4;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}

	/**
	 * Returns the rows for one roll number whatever their Isadded value, so a caller can tell a
	 * hidden favourite apart from one never added.
	 */
	public Cursor getallfavrollno(String rollno) {
		String selectquery = "SELECT * FROM " + tName4 + " WHERE "
				+ rollno4 + " =?";
		SQLiteDatabase db = getReadableDatabase();
		// String.valueOf on a String argument turns null into the text "null", so a null rollno is
		// bound as that four-letter string instead of throwing.
		Cursor cur = db.rawQuery(selectquery, new String[] { String.valueOf(rollno) });
		return cur;
	}

	public void deleteallfav() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tName4, null, null);
		System.out.println("Deleted");
		db.close();
	}

	/**
	 * Removes every favourite row with this roll number and always returns null, so callers get no
	 * cursor back.
	 */
	public Cursor deletefav(String rollno) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tName4, rollno4 + "=?", new String[] { String.valueOf(rollno) });
		System.out.println("Deleted");
		db.close();
		return null;
	}

	/**
	 * Setting isadded to 0 keeps the row but hides it from getallfav; setting 1 shows it again.
	 */
	public void updatefav(String rollno, int isadded) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(isadded4, isadded);
		String[] args = new String[] { rollno };
		db.update(tName4, cv, rollno4 + "=?", args);
		System.out.println("Updatedstatus");
		db.close();
	}

	/*
	 * ////////////////////////////////// TABLE JOBS
	 * ////////////////////////////
	 */

	public void AddBrinoriaJobs(String title, String message, String date,
			String qualification, String exprience, String finaldate,
			String mailid, String phoneno, String address, String url,
			String validdate) {
		// Every value is stored as given; validdate and finaldate are kept as plain text, so any
		// date comparison has to happen outside this class.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(title5, title);
		cv.put(message5, message);
		cv.put(date5, date);
		cv.put(qualification5, qualification);
		cv.put(experience5, exprience);
		cv.put(finaldate5, finaldate);
		cv.put(mailid5, mailid);
		cv.put(phoneno5, phoneno);
		cv.put(address5, address);
		cv.put(url5, url);
		cv.put(validdate5,validdate);
		db.insert(tName5, null, cv);
		db.close();
	}

	public Cursor getAllBrinoriaJobs() {
		String selectquery = "SELECT * FROM " + tName5;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}

	/**
	 * Deletes every row in the jobs table; because of AUTOINCREMENT, ids start after the highest
	 * id used before.
	 */
	public void deletenithrajobs() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tName5, null, null);
		System.out.println("Deleted");
		db.close();
	}

	/**
	 * With this empty body, opening a database built under a lower version only records version
	 * 33. Its tables keep their existing columns, since onCreate runs only for a new database
	 * file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/*
	 * ////////////////////////////////// TABLE CAMPUS LIFE
	 * ////////////////////////////
	 */

	public void Addcampuslife(String category, String filename, String description,String sortcol) {
		// sortcol goes into the TEXT Sortorder column, so callers must zero-pad numbers if they
		// want numeric order, for example "02" before "10".
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(category6, category);
		cv.put(filename6, filename);
		cv.put(description6, description);
		cv.put(sortorder6, sortcol);
		db.insert(tName6, null, cv);
		db.close();
	}

	public Cursor getallcampuslife() {
		// Returns one row per distinct Category, ordered by the text Sortorder; the cursor's only
		// column is Category.
		String selectquery = "SELECT DISTINCT "+category6+" FROM " + tName6+" ORDER BY "+sortorder6;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, null);
		return cur;
	}
	
	public void deletecampuslife() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes all campus-life rows, which empties both the category list and every
		// per-category list.
		db.delete(tName6, null, null);
		System.out.println("Deleted CampusLife");
		db.close();
	}
	
	/**
	 * Returns all entries of one category in text Sortorder order; a null category is bound as the
	 * text "null" by String.valueOf.
	 */
	public Cursor getallcampuslife(String category) {
		String selectquery = "SELECT * FROM " + tName6+ " WHERE "+category6+" =? ORDER BY "+sortorder6;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(selectquery, new String[] { String.valueOf(category) });
		return cur;
	}
	
}
