package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;


import app.core.RcsAppContext;
import app.session.FavoriteTypeRegistry;
import contact.sort.ContactSortHelper;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactListCallback;
import com.normevex.jiochatapp.ui.viewsupport.StringArraySectionIndexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class BaseContactAdapter
        extends BaseAdapter
        implements SectionIndexer, ContactListCallback {
    public List items = new ArrayList();
    public boolean showSections;
    public final Context context;
    public View headerView;
    public boolean[] sectionStarts;
    public SectionIndexer sectionIndexer;
    public String unsignedLabel = "Unsigned";
    public String unlabeledLabel = "Unlabeled";
    public TextView sectionTitleView;
    public TextView sectionLabelView;
    public boolean showStarred = true;

    public final int getCount() {
        return this.items.size();
    }

    public final ContactItemViewModel getItem(int position) {
        return (ContactItemViewModel) this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public BaseContactAdapter(Context context) {
        this.context = context;
    }

    public synchronized void setItems(List list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        this.buildSectionIndex(this.countSections());
    }

    public final int getSectionForPosition(int position) {
        return this.sectionIndexer == null ? -1 : this.sectionIndexer.getSectionForPosition(position);
    }

    public final void buildSectionIndex(HashMap hashMap) {
        try {
            String[] sections = new String[hashMap.size() + 1];
            int[] counts = new int[hashMap.size() + 1];
            Object[] userNameArray = hashMap.keySet().toArray();
            userNameArray = BaseContactAdapter.sortSections(userNameArray);
            this.sectionStarts = new boolean[this.items.size()];
            int totalCount = 0;
            for (int index = 0; index < userNameArray.length; ++index) {
                sections[index] = (String) userNameArray[index];
                counts[index] = (Integer) hashMap.get(sections[index]);
                totalCount += counts[index];
                if (totalCount == 0) continue;
                this.sectionStarts[totalCount - counts[index]] = true;
            }
            if (sections.length > 0 && "!".equals(sections[0])) {
                sections[0] = this.unsignedLabel;
            }
            // trailing section repeats the last one with an empty count
            sections[userNameArray.length] = userNameArray.length > 0 ? sections[userNameArray.length - 1] : "";
            counts[userNameArray.length] = 0;
            this.sectionIndexer = new StringArraySectionIndexer(sections, counts);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    public static Object[] sortSections(Object[] sections) {
        int location = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        if (FavoriteTypeRegistry.getInstance().getLanguageCode(location).equals(Locale.CHINESE.getLanguage())) {
            Arrays.sort((Object[]) sections);
        } else {
            ArrayList sectionList = new ArrayList();
            int index = 0;
            while (index < sections.length) {
                sectionList.add((String) sections[index]);
                ++index;
            }
            Collections.sort(sectionList, ContactSortHelper.sortLock);
            sections = sectionList.toArray();
        }
        return sections;
    }

    public final int getPositionForSection(int section) {
        return this.sectionIndexer == null ? -1 : this.sectionIndexer.getPositionForSection(section);
    }

    public final Object[] getSections() {
        return this.sectionIndexer == null ? new String[] {" "} : this.sectionIndexer.getSections();
    }

    public final HashMap countSections() {
        int i = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
        String local = FavoriteTypeRegistry.getInstance().getLanguageCode(i);
        HashMap sectionCountMap = new HashMap();
        ArrayList<ContactItemViewModel> starredItems = new ArrayList();
        int i2 = 0;
        while (true) {
            if (i2 >= this.items.size()) break;
            ContactItemViewModel model = (ContactItemViewModel) this.items.get(i2);
            char topChar = '\u0000';
            if (local.equals(Locale.CHINESE.getLanguage())) {
                if (!TextUtils.isEmpty(model.pyname)) {
                    topChar = model.pyname.toUpperCase().charAt(0);
                }
            } else if (!TextUtils.isEmpty(model.name)) {
                topChar = model.name.toUpperCase().charAt(0);
            }
            // any status other than 0 or 3 goes to the "!" section
            if (model.modelType == 0 || model.modelType == 3) {
                if (model.isFavor && this.showStarred && !starredItems.contains(model)) {
                    if (sectionCountMap.containsKey("\u2605")) {
                        sectionCountMap.put("\u2605", (Integer) sectionCountMap.get("\u2605") + 1);
                    } else {
                        sectionCountMap.put("\u2605", 1);
                    }
                    starredItems.add(model);
                } else if (topChar > 'Z' || topChar < 'A') {
                    if (sectionCountMap.containsKey("#")) {
                        sectionCountMap.put("#", (Integer) sectionCountMap.get("#") + 1);
                    } else {
                        sectionCountMap.put("#", 1);
                    }
                } else {
                    String key = new String(new char[] { topChar });
                    if (sectionCountMap.containsKey(key)) {
                        sectionCountMap.put(key, (Integer) sectionCountMap.get(key) + 1);
                    } else {
                        sectionCountMap.put(key, 1);
                    }
                }
            } else if (sectionCountMap.containsKey("!")) {
                sectionCountMap.put("!", (Integer) sectionCountMap.get("!") + 1);
            } else {
                sectionCountMap.put("!", 1);
            }
            ++i2;
        }
        return sectionCountMap;
    }

    public final void bindSectionHeader(int position, View convertView) {
        View layout = convertView.findViewById(R.id.cv_name_layout);
        TextView title = convertView.findViewById(R.id.cv_name);
        if (this.showSections && (this.sectionStarts != null) && this.sectionStarts[position]) {
            layout.setVisibility(View.VISIBLE);
            String name = null;
            if (this.sectionIndexer != null) {
                Object[] localObject2 = this.sectionIndexer.getSections();
                int i = this.getSectionForPosition(position);
                if ((localObject2 != null) && (i != -1)) {
                    name = (String) localObject2[i];
                }
                if (name.equals("!")) {
                    name = this.unsignedLabel;
                    name = name + this.unlabeledLabel;
                }
            }
            title.setText(name);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
