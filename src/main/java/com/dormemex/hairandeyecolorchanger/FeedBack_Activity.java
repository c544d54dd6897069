/*
 * Collects an email and a comment, validates both locally, and posts them, with the app name and
 * package name, as form fields through the shared Volley queue of AppStarting. A non-cancelable
 * progress dialog covers the screen from submission until either callback dismisses it. A reply
 * containing "Error:101" or a network failure shows a failure toast, but only a received reply
 * closes the screen; after a network error the form stays open for another try.
 */
package com.dormemex.hairandeyecolorchanger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class FeedBack_Activity extends Activity implements OnClickListener{
	private LinearLayout back_feed,submit_feed;
	private EditText feedback,edtemail;
	private String strcomment,stremail;
	Boolean allCorrect=true;
	ProgressDialog dialog;
	static  String url="https://www.feedback-server.example/api/xml_appinfo.aspx";
	
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.feedback_form);
		
		
		submit_feed=(LinearLayout)findViewById(R.id.submit_feed);
		back_feed=(LinearLayout)findViewById(R.id.back_feed);
		
		submit_feed.setOnClickListener(this);
		back_feed.setOnClickListener(this);
		
		edtemail=(EditText)findViewById(R.id.email_etext);
		dialog = new ProgressDialog(this);
		dialog.setMessage("Posting your feedback");
		dialog.setCancelable(false);
		feedback=(EditText)findViewById(R.id.feedback);
	}
	@Override
	public void onClick(View arg0) {
		
		if (arg0.getId()==R.id.back_feed) {
			finish();
		}else if (arg0.getId()==R.id.submit_feed) {
			
			attemptLogin();
		}
		
	}


	private void attemptLogin() {
		
		edtemail.setError(null);
		feedback.setError(null);
		
		stremail=edtemail.getText().toString();
		
		strcomment=feedback.getText().toString();
		boolean cancel=false;
		View focusView=null;
		
		
		
		// Both fields are checked on every submit, so both can show errors at once, and focus then
		// lands on the last one flagged. For example, an empty email and the comment "hi" mark
		// both fields and focus the feedback box.
		if (TextUtils.isEmpty(stremail)) {
			edtemail.setError("Check Email");
			focusView=edtemail;
			cancel=true;
		}else if (!stremail.contains("@")) {
			edtemail.setError("InValid Email");
			focusView=edtemail;
			cancel=true;
		}
		if (TextUtils.isEmpty(strcomment)) 
		{
			feedback.setError("Feedback is Mandatory ");
			focusView = feedback;
			cancel = true;
		}else if (strcomment.length() < 10) {
			feedback.setError("Feedback is too short");
			focusView = feedback;
			cancel = true;
		}
		
		
		if (cancel) {
			// An error occurred, focus on the last form field with an error.
			focusView.requestFocus();
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			dialog.show();
			sendData();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back dismisses any showing progress dialog before finishing, so the non-cancelable
		// dialog cannot outlive the activity.
		dialog.dismiss();
		finish();
	}
	
	
	@SuppressWarnings("deprecation")
	public void sendData() {
		String tag_string_req = "string_req";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				 url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				// Only a reply containing "Error:101" counts as a server failure; any other
				// successful reply is thanked, and the screen closes either way.
				if (response.contains("Error:101")) {
					Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(getApplicationContext(), "Thanks for your feedback.!!", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Form fields posted with the feedback
				Map<String, String> params = new HashMap<String, String>();			
				// Volley calls getParams when it builds the POST body, so Email and Comment are
				// read from stremail and strcomment as attemptLogin last set them; Name and
				// Country are sent as a single space.
				params.put("Name",	" ");
				params.put("Email", stremail);
				params.put("Comment", strcomment);
				params.put("AppName", getResources().getString(R.string.app_name));	
				params.put("PackageName",getPackageName());	
				params.put("Country", " ");
				
				return params;
			}
		};

		// Adding request to request queue
		AppStarting.getInstance().addToRequestQueue(strReq, tag_string_req);
	}
}
