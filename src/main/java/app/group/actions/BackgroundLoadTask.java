/*
 * Runs one of three background jobs on AsyncTask, chosen by the mode set in the constructor: a
 * paged image search that fills the search activity's item list, a check of whether a contact
 * fragment's select-all box should be ticked, and a fetch of a web page's og: meta tags into a
 * ProfileData. onPreExecute prepares the UI on the main thread, doInBackground does the network or
 * list work, and onPostExecute updates views or calls back. The field result is shared across
 * these phases: in modes 0 to 2 it holds the ProgressDialog, but in the link preview it holds the
 * parsed ProfileData, so the mode decides how it is cast.
 */
package app.group.actions;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.normevex.jiochatapp.ui.activitys.group.BingImageSearchActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.listener.ViewCallbackHandler;
import app.contacts.BaseFragment;
import app.contacts.ContactPickerFragment;
import app.contacts.ContactsFragment;
import audiovolume.ResultCallback;
import app.config2.ProfileData;
import app.config2.StringPair;
import toast.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import com.normevex.jiochatapp.R;

public final class BackgroundLoadTask extends AsyncTask<Void, Void, Object>
{
    // 0: Bing image search, 1 and 2: select-all state of a contact list, 3: link preview
    public final int mode;

    /**
     * Set by updateChecked in modes 1 and 2 and read by onSelectionDone to tick the select-all
     * box; in the link preview it is passed unchanged from the constructor to the callback.
     */
    public boolean found;

    /**
     * The query string in mode 0, a list of phone numbers (possibly null or empty) in modes 1 and
     * 2, and the page address in the link preview.
     */
    public final Object input;

    /**
     * The object read and updated: the search activity, a contact fragment, or a
     * ViewCallbackHandler whose own target is the ResultCallback.
     */
    public final Object target;

    public Object result;

    public BackgroundLoadTask(BingImageSearchActivity activity, String query)
    {
        super();

        this.mode = 0;

        target = activity;

        found = false;

        this.input = query;
    }

    /**
     * Reads the whole stream as text with the platform default charset and appends a newline after
     * each line. An IOException part-way is swallowed and the text read so far is returned; the
     * reader, and with it the stream, is closed in every case.
     */
    public static String readStream(InputStream in)
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader(new InputStreamReader(in));
            String line ;
            while ((line = reader.readLine()) != null)
            {
              sb.append(line + "\n");
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e){}
            }
        }
        return sb.toString();
    }

    /**
     * With no phone numbers given, found is true when every id in the fragment's contact list is
     * already selected; otherwise it is true when every given number is selected. Mode 1 casts
     * target to ContactPickerFragment and any other mode to ContactsFragment. containsAll of an
     * empty collection is true, so an empty contact list also ticks the box.
     */
    public final void updateChecked()
    {
        switch(mode)
        {
          case 1:

              ContactPickerFragment f1 = (ContactPickerFragment)target;

              List ids = (List)f1.menuHelper.contactList;

              List phoneNumbers = (List)input;

              if((phoneNumbers == null) || (phoneNumbers.size() == 0))
              {
                  found = f1.checkedResults.containsAll(ids);
              }
              else
              {
                  found = f1.checkedResults.containsAll(phoneNumbers);
              }
          break;

          default:
              ContactsFragment f2 = (ContactsFragment)target;

              ArrayList existing = f2.existingContacts;

              List phoneNumbers2 = (List)input;

              if((phoneNumbers2 == null) || (phoneNumbers2.size() == 0))
              {
                  found = f2.selectedContacts.containsAll(existing);
              }
              else
              {
                  found = f2.selectedContacts.containsAll(phoneNumbers2);
              }
          break;
      }
    }

    /**
     * Finishes modes 1 and 2 on the main thread: the dialog that onPreExecute stored in result is
     * dismissed, then the checkbox takes the value of found. It calls the base AsyncTask
     * onPostExecute, so this class's override is not re-entered.
     */
    public final void onSelectionDone(Void result)
    {
        switch(mode)
        {
          case 1:
              super.onPostExecute(result);
              ((ProgressDialog)this.result).dismiss();
              ((ContactPickerFragment)target).selectAllCheckBox.setChecked(found);
          break;

          default:
              super.onPostExecute(result);
              ((ProgressDialog)this.result).dismiss();
              ((ContactsFragment)target).selectAllCheckBox.setChecked(found);
          break;
        }
    }

    /**
     * Link preview task (mode 3); found is not computed by the task but carried to the callback.
     */
    public BackgroundLoadTask(ViewCallbackHandler target, String input, boolean found)
    {
        super();

        mode = 3;

        this.target = target;
        this.input = input;
        this.found = found;
    }

    @Override
    public final Object doInBackground(final Void[] params)
    {
        switch (mode)
        {
         case 0:
            try
            {
                // URLEncoder output is plain ASCII, so the UTF-8 byte round trip that follows
                // gives back the same string.
                byte[] utf8 = URLEncoder.encode((String)input, "UTF-8").getBytes("UTF-8");

                String encQuery = new String(utf8, "UTF8");

                // The encoded query is wrapped in single quotes, and offset and count come from
                // the activity's pageIndex and pageSize; Locale.US keeps the digits ASCII. For
                // example, pageIndex 20 and pageSize 10 append &offset=20&count=10.
                String bingUrl = "https://api.cognitive.microsoft.com/bing/v5.0/images/search?q=" + "'" + encQuery + "'"+ String.format(Locale.US, "&offset=%d&count=%d", ((BingImageSearchActivity)target).pageIndex, ((BingImageSearchActivity)target).pageSize);

                URL url = new URL(bingUrl);
                URLConnection connection = url.openConnection();

                // The service key is read from a string resource and sent as a request header.
                connection.setRequestProperty("Ocp-Apim-Subscription-Key", ((BingImageSearchActivity)target).getString(R.string.bing_account_key));

                // getInputStream performs the request; a network failure or HTTP error status
                // throws here and ends in the catch, which returns FALSE.
                String result = BackgroundLoadTask.readStream(connection.getInputStream());

                JSONObject json = new JSONObject(result);

                JSONArray imagesArray = json.getJSONArray("value");

                // Each result appends a pair to the activity's items list: first is the full image
                // URL, second the thumbnail URL.
                for (int i = 0; i < imagesArray.length(); ++i)
                {
                    JSONObject entity = imagesArray.getJSONObject(i);

                    StringPair images = new StringPair();

                    String imageId = entity.optString("imageId");
                    String name = entity.optString("name");
                    String description = entity.optString("description");
                    String page = entity.optString("hostPageDisplayUrl");

                    String imgURL = entity.optString("contentUrl");

                    images.first = imgURL;

                    String thumbURL = entity.optString("thumbnailUrl");

                    images.second = thumbURL;

                    ((BingImageSearchActivity)target).items.add(images);
                }

                // A full page means more may follow: the offset advances by pageSize and loading
                // is set. For example, 10 results with pageSize 10 at pageIndex 0 move pageIndex
                // to 10; 7 results leave it unchanged and clear loading.
                if(imagesArray.length() == ((BingImageSearchActivity)target).pageSize)
                {
                    ((BingImageSearchActivity)target).pageIndex = ((BingImageSearchActivity)target).pageIndex + ((BingImageSearchActivity)target).pageSize;

                    ((BingImageSearchActivity)target).loading = true;
                }
                else
                {
                    ((BingImageSearchActivity)target).loading = false;
                }
            }
            catch (Exception e)
            {
                // Any failure, including a response without a value array, yields FALSE; pairs
                // added before the failure stay in items.
                return Boolean.FALSE;
            }
            return Boolean.TRUE;

          // Modes 1 and 2 only run the containsAll check; the null they return is ignored by
          // onSelectionDone.
          case 1:
              updateChecked();
          return null;

          case 2:
              updateChecked();
          return null;

          default:
              String url = (String)input;

              if (url.contains("http") == false)
              {
                  url = "https://" + (String)input;
              }

              try
              {
                  // Redirects are followed and the timeout is 10 seconds. Error statuses and
                  // non-HTML content types are returned rather than thrown, and the default user
                  // agent is replaced by a short browser-like one.
                  Connection con = Jsoup.connect(url);

                  Connection.Request request = con.request();
                  request.followRedirects(true);
                  request.timeout(10000);
                  request.ignoreHttpErrors(true);
                  request.ignoreContentType(true);
                  request.removeHeader("User-Agent");
                  request.header("User-Agent", "Mozilla");

                  Connection.Response resp = con.execute();

                  // Collects every meta tag whose property starts with og:. With none, result
                  // stays null and null is returned.
                  AbstractCollection profileMap = resp.parse().select("meta[property^=og:]");

                  if(profileMap.size() > 0)
                  {
                      ProfileData profileData = new ProfileData();

                      // The ProfileData is put in result before it is filled, because the
                      // assignments below write through result; the raw input address is kept in
                      // zipCode.
                      result = profileData;

                      profileData.zipCode = (String)input;

                      for(Iterator iterator = profileMap.iterator(); iterator.hasNext();)
                      {
                          Node metaTag = (Element)iterator.next();

                          String key = metaTag.attr("property");

                          // Each matched property copies its content into a ProfileData field,
                          // skipping empty content and the literal text null: og:title goes to
                          // firstName, og:type to phone, og:description to lastName, og:url to
                          // address, and og:image to city. A later tag with the same property
                          // overwrites an earlier one, and other properties are ignored.
                          switch(key)
                          {
                              case "og:site_name":

                                  String siteName = metaTag.attr("content");

                                  if((TextUtils.isEmpty(siteName) == false) && (siteName.equals("null") == false))
                                  {
                                      ((ProfileData)result).getClass();
                                  }
                              break;

                              case "og:title":

                                  String title = metaTag.attr("content");

                                  if((TextUtils.isEmpty(title) == false) && (title.equals("null") == false))
                                  {
                                      ((ProfileData)result).firstName = title;
                                  }
                              break;

                              case "og:type":

                                  String type = metaTag.attr("content");

                                  if((TextUtils.isEmpty(type) == false) && (type.equals("null") == false))
                                  {
                                      ((ProfileData)result).phone = type;
                                  }
                              break;

                              case "og:description":

                                  String last = metaTag.attr("content");

                                  if((TextUtils.isEmpty(last) == false) && (last.equals("null") == false))
                                  {
                                      ((ProfileData)result).lastName = last;
                                  }
                              break;

                              case "og:url":

                                  String address = metaTag.attr("content");

                                  if((TextUtils.isEmpty(address) == false) && (address.equals("null") == false))
                                  {
                                      ((ProfileData)result).address = address;
                                  }
                              break;

                              case "og:image":

                                  String city = metaTag.attr("content");

                                  if((TextUtils.isEmpty(city) == false) && (city.equals("null") == false))
                                  {
                                      ((ProfileData)result).city = city;
                                  }
                              break;

                              default:
                              break;
                          }
                      }
                  }
              }
              catch (Exception e)
              {
              }
          // Fetch and parse errors are swallowed, so the caller gets null or a ProfileData filled
          // up to the failure.
          return (ProfileData)result;
        }
    }

    @Override
    public final void onPostExecute(Object result)
    {
        switch (mode)
        {

            case 0:

                BingImageSearchActivity activity = (BingImageSearchActivity)target;

                super.onPostExecute(result);

                // A dialog exists only when onPreExecute found the footer hidden; on next-page
                // loads the footer spinner was used instead and result is still null.
                if(((ProgressDialog)this.result) != null)
                {
                    ((ProgressDialog)this.result).dismiss();
                }

                // In mode 0, doInBackground always returns a Boolean, so this unboxing holds.
                if(((Boolean)result).booleanValue() == false)
                {
                    ToastUtils.showToast(R.string.scan_loadfail, activity);
                }
                else
                {
                    // The adapter is given a copy of the list that the search fills, so the next
                    // page's background fill does not change what it shows, and is then refreshed.
                    activity.imageAdapter.itemsOrListener = new ArrayList(activity.items);

                    activity.imageAdapter.notifyDataSetChanged();

                    // When more pages remain, the footer and its text are shown again for the next
                    // request. The spinner shown by onPreExecute is hidden in both branches.
                    if(activity.loading)
                    {
                        activity.footerView.setVisibility(View.VISIBLE);

                        activity.footerText.setVisibility(View.VISIBLE);

                        activity.progressBar.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        activity.footerView.setVisibility(View.GONE);

                        activity.footerText.setVisibility(View.GONE);

                        activity.progressBar.setVisibility(View.INVISIBLE);
                    }

                    // The no-results text is filled with the query only when the whole list is
                    // empty, not when a later page adds nothing.
                    if(activity.items.size() == 0)
                    {
                        activity.emptyText.setText(String.format(activity.getResources().getString(R.string.chat_search_noresults), ((String)input)));
                    }
                }
                break;

            case 1:

                onSelectionDone((Void)result);
                break;

            case 2:

                onSelectionDone((Void)result);
                break;

            default:

                // The callback is the handler's own target. If it is null, the result is dropped;
                // otherwise it gets the ProfileData or null, found, and the original address.
                ResultCallback callback = (ResultCallback)((ViewCallbackHandler)target).target;

                if(callback != null)
                {
                    callback.onResult((ProfileData)result, found, (String)input);
                }
            break;
        }
    }

    @Override
    public final void onPreExecute()
    {
        switch(mode)
        {
            case 0:

                BingImageSearchActivity activity = (BingImageSearchActivity)target;

                super.onPreExecute();

                // A hidden footer means a first search, so a non-cancellable dialog is kept in
                // result. requestWindowFeature comes before show, and setContentView after show
                // replaces the default progress layout. Otherwise a next page is loading, so the
                // footer text is swapped for the spinner and no dialog is made.
                if(activity.footerText.getVisibility() == View.GONE)
                {
                    result = new ProgressDialog(activity);
                    ((ProgressDialog)result).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((ProgressDialog)result).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ((ProgressDialog)result).setCancelable(false);
                    ((ProgressDialog)result).show();
                    ((ProgressDialog)result).setContentView(2131558970);
                }
                else
                {
                    activity.progressBar.setVisibility(View.VISIBLE);

                    activity.footerText.setVisibility(View.GONE);
                }
            break;

            case 1:

                    super.onPreExecute();

                    // The dialog is the same as in mode 0 but attached to the fragment's host
                    // activity, so the fragment must be attached when the task starts.
                    result = new ProgressDialog(((ContactPickerFragment)target).getActivity());
                    ((ProgressDialog)result).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((ProgressDialog)result).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ((ProgressDialog)result).setCancelable(false);
                    ((ProgressDialog)result).show();
                    ((ProgressDialog)result).setContentView(2131558970);
                break;

            case 2:

                    super.onPreExecute();

                    result = new ProgressDialog(((ContactsFragment)target).getActivity());
                    ((ProgressDialog)result).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((ProgressDialog)result).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ((ProgressDialog)result).setCancelable(false);
                    ((ProgressDialog)result).show();
                    ((ProgressDialog)result).setContentView(2131558970);
                break;

            default:

                // The link preview shows nothing before the fetch.
                ResultCallback callback = (ResultCallback)((ViewCallbackHandler)target).target;

                if(callback != null)
                {
                    callback.getClass();
                }
                break;

        }
    }

    /**
     * Used for modes 1 and 2: mode 1 makes target a ContactPickerFragment and mode 2 a
     * ContactsFragment in every later cast, and found starts false.
     */
    public BackgroundLoadTask(BaseFragment contactSelectorActivity, List inputPhoneNumbers, int mode)
    {
        super();

        this.mode = mode;

        target = contactSelectorActivity;

        input = inputPhoneNumbers;
    }
}
