package com.brinoria.bharathfacebook;

import android.os.AsyncTask;

/**
 * Background task whose callbacks the album screen overrides as public methods.
 */
public abstract class UserTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
}
