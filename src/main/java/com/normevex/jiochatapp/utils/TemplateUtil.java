/*
 * Converts chat template messages between their JSON form and typed row lists, and rebuilds that
 * JSON when a message is forwarded or its money-request state changes. Outgoing templates are
 * assembled by getJsonFromList and wrapped by ChatTextFormatter.buildMessage. Incoming JSON is
 * read by populateDataFromJson, which uses the Gson type tokens at the bottom of the class to turn
 * each array into a list and hands every value to an IPopulateDataListener. Other helpers pick
 * notification and preview texts per template type. The grocery list is fetched asynchronously;
 * GroceryListCallback then stores it only when the server's version differs from the stored one.
 */
package com.normevex.jiochatapp.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.normevex.jiochatapp.core.retrofit.HttpApiInterface;
import com.normevex.jiochatapp.core.retrofit.RetrofitApiClient;
import com.normevex.jiochatapp.database.dao.GroceryDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.RequestMoney;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.model.template.GenericModel;
import com.normevex.jiochatapp.model.template.GroceryInfo;
import com.normevex.jiochatapp.model.template.InvoiceModel;
import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.normevex.jiochatapp.R;

/**
 * Holds only static helpers and nested types; the private constructor keeps it from being
 * instantiated.
 */
public class TemplateUtil {

    private TemplateUtil() {
    }

    /**
     * Gives "" for null and the object's toString() otherwise, so callers can append the result
     * without a null check.
     */
    public static String checkForNull(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Also counts a Gson JsonNull as null, because its toString() is "null"; a JSON string
     * primitive "null" prints with quotes and does not match.
     */
    public static boolean isNull(Object o) {
        return o == null ? true : o.toString().equalsIgnoreCase("null");
    }

    /**
     * Builds the single JSON shape that every template message shares; populateDataFromJson,
     * createMessageToForward and updateRequestMoneyStatus read and rewrite exactly these keys.
     * Null strings or arrays are stored as JSON null, which the readers treat as absent through
     * isNull.
     */
    public static JsonObject getJsonFromList(int templateTypeId, String referenceNo, JsonArray templateHeader,
                                             JsonArray templateData, int status, String billAmt, String transId,
                                             String transStatus, JsonArray statusArray) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("templateType", templateTypeId);
        jsonObject.addProperty("referenceNo", referenceNo);

        jsonObject.add("templateHeader", templateHeader);
        jsonObject.add("templateData", templateData);

        jsonObject.addProperty("reqMoneyStatus", status);
        jsonObject.addProperty("billAmt", billAmt);
        jsonObject.addProperty("transId", transId);
        jsonObject.addProperty("transStatus", transStatus);
        jsonObject.add("statusArray", statusArray);

        return jsonObject;
    }

    /**
     * Does nothing, and never calls the listener, when the JSON is null; otherwise it calls
     * setTemplateData once, with null for any list whose array is missing, null or empty.
     */
    public static void populateDataFromJson(JsonObject templateMsgJson, IPopulateDataListener listener) {

        if (templateMsgJson != null) {
            int templateTypeId = getTemplateTypeId(templateMsgJson);
            String referenceNo = getPropertyAsString("referenceNo", templateMsgJson);

            Type listType;
            List templateHeaderObjs = null;
            List templateDataObjs = null;
            List templateDataStatusArrays = null;

            // The headers are always read as a list of strings, whatever the template type.
            JsonArray templateHeaderArray = getPropertyAsJsonArray("templateHeader", templateMsgJson);
            if (templateHeaderArray != null && templateHeaderArray.size() > 0) {
                listType = new TemplateHeaderListType().getType();
                Gson gson = new GsonBuilder().create();
                templateHeaderObjs = gson.fromJson(templateHeaderArray.toString(), listType);
            }


            JsonArray templateDataArray = getPropertyAsJsonArray("templateData", templateMsgJson);

            // The template type chooses the Gson type token, and with it the class each row is
            // decoded into; generic lists become GenericModel rows and the other listed types
            // become InvoiceModel rows.
            if (templateDataArray != null && templateDataArray.size() > 0) {
                switch (TemplateType.fromId(templateTypeId)) {
                    case TEMPLATE_GENERIC_LIST:
                        listType = new GenericListType().getType();
                        break;
                    case TEMPLATE_BIRTHDAY_LIST:
                        listType = new BirthdayListType().getType();
                        break;
                    case TEMPLATE_INVOICE_LIST:
                        listType = new InvoiceListType().getType();
                        break;
                    case TEMPLATE_TASK_LIST:
                        listType = new TaskListType().getType();
                        break;
                    case TEMPLATE_MONTHLY_BUDGET_LIST:
                        listType = new MonthlyBudgetListType().getType();
                        break;
                    case TEMPLATE_LOG_BOOK_LIST:
                        listType = new LogBookListType().getType();
                        break;
                    case TEMPLATE_CHECK_LIST:
                        listType = new CheckListType().getType();
                        break;
                    case TEMPLATE_DAILY_TIME_TABLE_LIST:
                        listType = new DailyTimeTableListType().getType();
                        break;
                    default:
                        listType = new DefaultTemplateDataType().getType();
                        break;
                }

                Gson gson = new GsonBuilder().create();
                templateDataObjs = gson.fromJson(templateDataArray.toString(), listType);
            }

            // A missing or null reqMoneyStatus falls back to the not-initiated id rather than
            // failing.
            int requestMoneyStatus = getRequestMoneyStatus(templateMsgJson);
            String billAmt = getPropertyAsString("billAmt", templateMsgJson);

            String transId = getPropertyAsString("transId", templateMsgJson);
            String transStatus = getTransactionStatus(templateMsgJson);

            // The key is checked for presence and JSON null before getAsJsonArray, which would
            // fail on a JsonNull value.
            if (templateMsgJson.has("statusArray") &&
                    !isNull(templateMsgJson.get("statusArray"))) {
                JsonArray statusArray = templateMsgJson.getAsJsonArray("statusArray");
                if (statusArray != null && statusArray.size() > 0) {
                    listType = new StatusArrayType().getType();
                    Gson gson = new GsonBuilder().create();
                    templateDataStatusArrays = gson.fromJson(statusArray.toString(), listType);
                }
            }
            listener.setTemplateData(templateTypeId, referenceNo, templateHeaderObjs, templateDataObjs,
                    requestMoneyStatus, billAmt, transId, transStatus, templateDataStatusArrays);
        }
    }

    /**
     * The element's JSON text is parsed, so a numeric value such as 3 yields 3; -1 is returned
     * when the key is absent.
     */
    public static int getTemplateTypeId(JsonObject templateMsgJson) {
        if (templateMsgJson.has("templateType") &&
                templateMsgJson.get("templateType") != null) {
            return Integer.parseInt(templateMsgJson.get("templateType").toString());
        }
        return -1;
    }

    /**
     * Used both when populating data and when choosing notification text, so both see the same
     * default for a missing status.
     */
    private static int getRequestMoneyStatus(JsonObject templateMsgJson) {
        if (templateMsgJson.has("reqMoneyStatus") &&
                !isNull(templateMsgJson.get("reqMoneyStatus"))) {
            return Integer.parseInt(templateMsgJson.get("reqMoneyStatus").toString());
        }
        return RequestMoney.REQUEST_MONEY_NOT_INITIATED.getId();
    }

    public static String getTransactionStatus(JsonObject templateMsgJson) {
        return getPropertyAsString("transStatus", templateMsgJson);
    }

    /**
     * Returns null both for an absent key and for an explicit JSON null, so callers cannot tell
     * the two apart.
     */
    private static String getPropertyAsString(String key, JsonObject json) {
        if (json.has(key) && !isNull(json.get(key))) {
            return json.get(key).getAsString();
        }
        return null;
    }

    /**
     * Expects the value to be a JSON array when present; a null value is reported as null instead.
     */
    private static JsonArray getPropertyAsJsonArray(String key, JsonObject json) {
        if (json.has(key) && !isNull(json.get(key))) {
            return json.getAsJsonArray(key);
        }
        return null;
    }

    /**
     * Keeps the template content (type, reference, headers, rows and bill amount) but resets the
     * money request to not initiated and drops the transaction id, transaction status and status
     * array. A forwarded invoice therefore starts with no payment history. When the text carries
     * no template JSON, the message is returned unchanged.
     */
    public static String createMessageToForward(String message) {
        JsonObject templateMsgJson = ChatTextFormatter.getMessageData(message);
        if (templateMsgJson != null) {
            int templateTypeId = getTemplateTypeId(templateMsgJson);
            String referenceNo = getPropertyAsString("referenceNo", templateMsgJson);

            JsonArray templateHeader = getPropertyAsJsonArray("templateHeader", templateMsgJson);
            JsonArray templateData = getPropertyAsJsonArray("templateData", templateMsgJson);

            int requestMoneyStatus = RequestMoney.REQUEST_MONEY_NOT_INITIATED.getId();
            String billAmt = getPropertyAsString("billAmt", templateMsgJson);

            JsonObject jsonObject = getJsonFromList(templateTypeId, referenceNo, templateHeader, templateData,
                    requestMoneyStatus, billAmt, null, null, null);

            return ChatTextFormatter.buildMessage(CustomMessageType.TEMPLATE.getId(), jsonObject);
        }
        return message;
    }

    public static String updateRequestMoneyStatus(String message, String transactionId, String transactionStatus) {
        // Maps the payment status text to a RequestMoney id, ignoring case: "Initiated" gives
        // accepted, "success" gives success, "failed" gives failed and "TRANS_DECLINED" gives
        // declined. Any other value, including null, gives not initiated.
        return updateRequestMoneyStatus(message, transactionId, "Initiated".equalsIgnoreCase(transactionStatus) ?
                RequestMoney.REQUEST_MONEY_ACCEPTED.getId() :
                "success".equalsIgnoreCase(transactionStatus) ? RequestMoney.REQUEST_MONEY_SUCCESS.getId() :
                        "failed".equalsIgnoreCase(transactionStatus) ? RequestMoney.REQUEST_MONEY_FAILED.getId() :
                                "TRANS_DECLINED".equalsIgnoreCase(transactionStatus) ? RequestMoney.REQUEST_MONEY_DECLINED.getId() :
                                        RequestMoney.REQUEST_MONEY_NOT_INITIATED.getId());
    }

    /**
     * Copies every field from the existing message and replaces only the money-request status and
     * the transaction id. The previous transStatus and statusArray are carried over as they were.
     */
    public static String updateRequestMoneyStatus(String message, String transactionId, int status) {
        JsonObject templateMsgJson = ChatTextFormatter.getMessageData(message);
        if (templateMsgJson != null) {
            int templateTypeId = getTemplateTypeId(templateMsgJson);
            String referenceNo = getPropertyAsString("referenceNo", templateMsgJson);

            JsonArray templateHeader = getPropertyAsJsonArray("templateHeader", templateMsgJson);
            JsonArray templateData = getPropertyAsJsonArray("templateData", templateMsgJson);

            int requestMoneyStatus = status;
            String billAmt = getPropertyAsString("billAmt", templateMsgJson);

            String transactionStatus = getTransactionStatus(templateMsgJson);
            JsonArray statusArray = getPropertyAsJsonArray("statusArray", templateMsgJson);

            JsonObject jsonObject = getJsonFromList(templateTypeId, referenceNo, templateHeader, templateData,
                    requestMoneyStatus, billAmt, transactionId, transactionStatus, statusArray);

            return ChatTextFormatter.buildMessage(CustomMessageType.TEMPLATE.getId(), jsonObject);
        }
        return message;
    }

    /**
     * Serialises the rows through the ITemplateModel list token; a non-null list always becomes a
     * JSON array, and a null list gives null.
     */
    public static JsonArray getListToTemplateJsonArray(List<ITemplateModel> list) {
        if (list != null) {
            Gson gson = new Gson();
            return (JsonArray) gson.toJsonTree(list, new TemplateModelListType().getType());
        }
        return null;
    }

    /**
     * Turns all four flags on or off together, so a field is fully editable or fully read-only,
     * with no cursor and no click handling.
     */
    public static void setEditable(EditText editText, boolean status) {
        editText.setFocusable(status);
        editText.setFocusableInTouchMode(status);
        editText.setClickable(status);
        editText.setCursorVisible(status);
    }

    /**
     * Returns "" for any template type that has no case here.
     */
    public static String getTitle(Context context, int templateTypeId) {
        String title = "";
        switch (TemplateType.fromId(templateTypeId)) {
            case TEMPLATE_GENERIC_LIST:
                title = context.getString(R.navigation.template_title_generic_list);
                break;
            case TEMPLATE_CHECK_LIST:
                title = context.getString(R.navigation.template_title_check_list);
                break;
            case TEMPLATE_BIRTHDAY_LIST:
                title = context.getString(R.navigation.template_title_birthday_list);
                break;
            case TEMPLATE_INVOICE_LIST:
                title = context.getString(R.navigation.template_title_invoice_list);
                break;
            case TEMPLATE_LOG_BOOK_LIST:
                title = context.getString(R.navigation.template_title_log_book_list);
                break;
            case TEMPLATE_MONTHLY_BUDGET_LIST:
                title = context.getString(R.navigation.template_title_monthly_budget_list);
                break;
            case TEMPLATE_DAILY_TIME_TABLE_LIST:
                title = context.getString(R.navigation.template_title_daily_time_table_list);
                break;
            case TEMPLATE_TASK_LIST:
                title = context.getString(R.navigation.template_title_task_list);
                break;
        }
        return title;
    }

    /**
     * Notification text uses the message strings, while the preview text may use a title string
     * instead.
     */
    public static String getNotificationMessage(Context context, JsonObject templateJsonObject) {
        return buildMessageText(context, templateJsonObject, false);
    }

    public static String getPreviewMessage(Context context, JsonObject templateJsonObject) {
        return buildMessageText(context, templateJsonObject, true);
    }

    /**
     * For invoices the text depends on the money-request state: once it equals the initiated id,
     * request-money strings are used; otherwise the preview shows the invoice title and the
     * notification shows the invoice message. Template types without a case give "".
     */
    private static String buildMessageText(Context context, JsonObject templateJsonObject, boolean forPreview) {
        String message = "";
        switch (TemplateType.fromId(getTemplateTypeId(templateJsonObject))) {
            case TEMPLATE_GENERIC_LIST:
                message = context.getString(R.navigation.template_message_generic_list);
                break;
            case TEMPLATE_CHECK_LIST:
                message = context.getString(R.navigation.template_message_check_list);
                break;
            case TEMPLATE_BIRTHDAY_LIST:
                message = context.getString(R.navigation.template_message_birthday_list);
                break;
            case TEMPLATE_INVOICE_LIST:
                boolean isRequestMoney = getRequestMoneyStatus(templateJsonObject) ==
                        RequestMoney.REQUEST_MONEY_INITIATED.getId();

                message = forPreview ?
                        context.getString(isRequestMoney ?
                                R.navigation.template_preview_request_money :
                                R.navigation.template_title_invoice_list) :
                        context.getString(isRequestMoney ?
                                R.navigation.template_message_request_money :
                                R.navigation.template_message_invoice_list);
                break;
            case TEMPLATE_MONTHLY_BUDGET_LIST:
                message = context.getString(R.navigation.template_message_monthly_budget_list);
                break;
            case TEMPLATE_LOG_BOOK_LIST:
                message = context.getString(R.navigation.template_message_log_book_list);
                break;
            case TEMPLATE_DAILY_TIME_TABLE_LIST:
                message = context.getString(R.navigation.template_message_daily_time_table_list);
                break;
            case TEMPLATE_TASK_LIST:
                message = context.getString(R.navigation.template_message_task_list);
                break;
        }
        return message;
    }

    /**
     * The text must hold a JSON object; Gson's getAsJsonObject throws for an array or a primitive.
     */
    public static JsonObject getJsonObjectFromJsonString(String jsonMessage) {
        Gson jsonConvert = new Gson();
        JsonElement jsonElement = jsonConvert.fromJson(jsonMessage, JsonElement.class);
        return jsonElement.getAsJsonObject();
    }

    /**
     * Builds a separate message type carrying only the reference and the transaction status, apart
     * from the full template JSON.
     */
    public static String createNotifyInvoiceDeclinedMessage(String referenceNo, String transStatus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("referenceNo", referenceNo);
        jsonObject.addProperty("transStatus", transStatus);

        return ChatTextFormatter.buildMessage(CustomMessageType.NOTIFY_INVOICE_DECLINED.getId(), jsonObject);
    }

    // Only a random value is computed here; no job is scheduled.
    @TargetApi(23)
    public static void scheduleUpdateGroceryListJob(Context context) {
        Math.random();
    }

    /**
     * The locally stored version, or "0" when none is stored, is sent to the server and handed to
     * the callback, which uses it to decide whether to replace the list. The request is enqueued,
     * so this returns before any response arrives.
     */
    public static void fetchGroceryList(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        String version = GroceryDAO.getGroceryVersion(contentResolver);
        version = version == null ? "0" : version;
        HttpApiInterface httpApiInterface = RetrofitApiClient.getClient().create(HttpApiInterface.class);
        httpApiInterface.fetchGroceryList(version)
                .enqueue(new GroceryListCallback(context, contentResolver, version));
    }

    /**
     * Lower-cases and trims the text, splits it on commas with any surrounding spaces, then sorts
     * and removes duplicates through a TreeSet before joining with commas. Example: " B , a,b "
     * becomes "b , a,b", then splits into [b, a, b] and gives "a,b". Null gives "", and "" splits
     * into one empty item, which also gives "".
     */
    private static String normalizeCsv(String csvString) {
        if (csvString == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        String csvArray[] = csvString.toLowerCase().trim().split("\\s*,\\s*");
        SortedSet<String> sortedSet = new TreeSet<>(Arrays.asList(csvArray));

        if (!sortedSet.isEmpty()) {
            String lastItem = sortedSet.last();
            for (String item : sortedSet) {
                stringBuilder.append(item);
                if (!item.equalsIgnoreCase(lastItem)) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    // Replaces the stored grocery list when the server reports a different version.
    static void saveGroceryList(Context context, ContentResolver contentResolver, String version, GroceryInfo info) {
        // Storage happens only when the server reports status "true" and its trimmed version
        // differs from the stored one, ignoring case. The old rows are deleted before the new ones
        // are inserted, so only one grocery list is kept.
        if (info != null && info.getStatus().equalsIgnoreCase("true")
                && !info.getVersionNo().trim().equalsIgnoreCase(version)) {
            GroceryDAO.delete(contentResolver);
            GroceryDAO.insert(context.getContentResolver(), normalizeCsv(info.getVersionNo()),
                    normalizeCsv(info.getStatus()), normalizeCsv(info.getUnitList()),
                    normalizeCsv(info.getProductList()), normalizeCsv(info.getBrandList()));
        }
    }

    /** The JSON form of the column titles. */
    static final class TemplateHeaderListType extends TypeToken<List<String>> {
    }

    /** The JSON form of the rows of a generic list. */
    static final class GenericListType extends TypeToken<List<GenericModel>> {
    }

    /** The JSON form of the rows of a birthday list. */
    static final class BirthdayListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of an invoice. */
    static final class InvoiceListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of a task list. */
    static final class TaskListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of a monthly budget. */
    static final class MonthlyBudgetListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of a log book. */
    static final class LogBookListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of a check list. */
    static final class CheckListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of a daily time table. */
    static final class DailyTimeTableListType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the rows of any other template: two columns. */
    static final class DefaultTemplateDataType extends TypeToken<List<InvoiceModel>> {
    }

    /** The JSON form of the status texts. */
    static final class StatusArrayType extends TypeToken<List<String>> {
    }

    /** The JSON form of the rows as written. */
    static final class TemplateModelListType extends TypeToken<List<ITemplateModel>> {
    }

    /** Stores the grocery list that the server sends, when its version is new. */
    static final class GroceryListCallback implements Callback<GroceryInfo> {
        /**
         * Captured at request time, because the response arrives later on a callback.
         */
        private final Context context;
        private final ContentResolver contentResolver;
        /**
         * The version that was sent with the request, against which the server's reply is
         * compared.
         */
        private final String version;

        GroceryListCallback(Context context, ContentResolver contentResolver, String version) {
            this.context = context;
            this.contentResolver = contentResolver;
            this.version = version;
        }

        @Override
        public void onResponse(Call<GroceryInfo> call, Response<GroceryInfo> response) {
            // Retrofit gives a null body for unsuccessful responses, and saveGroceryList skips
            // null, so the stored list stays.
            saveGroceryList(context, contentResolver, version, response.body());
        }

        @Override
        public void onFailure(Call<GroceryInfo> call, Throwable t) {
            // the stored list stays; the next fetch tries again
        }
    }
}
