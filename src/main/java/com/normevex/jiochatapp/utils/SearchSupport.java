/*
 * Searches a list of contact view models as the user types, treating the key either as keypad (T9)
 * digits or as literal letters, and ranks the hits. search keeps only the newest text in a queue
 * and starts one SearchThread. doQuery picks the list to scan, narrowing the previous keyword's
 * cached results when the key only grows, then calls doSearch or its filtered variant. Those try a
 * plain name substring, word initials and the pyname pattern matchers, and fall back to a
 * phone-number substring. Each matcher writes highlight positions, group and sortIndex onto the
 * copied model it tests, and results are cached in resultMap under keyword.
 */
package com.normevex.jiochatapp.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.api.utils.FinLog;
import com.android.api.utils.lang.LocalStringUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class SearchSupport {
    /**
     * Filled by initStrMap: each uppercase letter maps to its lowercase letter in a bracket class
     * and each lowercase letter to its keypad digit, so 'C' gives "[c]" and 'c' gives "2".
     */
    public final HashMap<String, String> MAPSTRS = new HashMap<String, String>();

    public final String[] PHONES_PROJECTION = new String[]{
            "display_name",
            "data1"
    };

    /**
     * @see #initStrMap()
     */
    public String[] STRS = new String[]{
            "[0]", "[1]",
            "[2abc]", "[3def]", "[4ghi]", "[5jkl]",
            "[6mno]", "[7pqrs]", "[8tuv]", "[9wxyz]"
    };

    /**
     * The list doQuery scans when no cached narrower result applies; it must be set before any
     * query runs, or doQuery throws NullPointerException.
     */
    public List<ContactItemViewModel> sourceList;
    /**
     * Holds at most the newest pending text after each search call, because search clears it
     * before adding.
     */
    LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    /**
     * Results cached per keyword; doQuery reads the previous keyword's entry to narrow a growing
     * key, and the search methods store under keyword, which doQuery has already set to the
     * current key.
     */
    HashMap<String, List<ContactItemViewModel>> resultMap = new HashMap<String, List<ContactItemViewModel>>();
    /**
     * Key of the last query; it starts empty, so the first non-empty key counts as an extension of
     * it.
     */
    String keyword = "";
    KeyboardSearchListener listener;
    long lastTime = 0;
    /**
     * Created on the first search call and reused by every later one.
     */
    private SearchThread searchThread;
    /* 是否字母模式 */
    private boolean isLetterMode = false;

    /**
     * Builds MAPSTRS first; isLetter decides whether keys are used as literal characters or as
     * keypad digits expanded through getT9Str.
     */
    public SearchSupport(boolean isLetter) {
        initStrMap();
        this.isLetterMode = isLetter;
    }


    public void setListener(KeyboardSearchListener listener) {
        this.listener = listener;
    }

    public void setSourceList(List<ContactItemViewModel> list) {
        this.sourceList = list;
    }

    public List<ContactItemViewModel> getSourceList() {
        return sourceList;
    }

    /**
     * Scans character codes 65 to 90 ('A' to 'Z') against STRS from index 2, since entries 0 and 1
     * hold no letters; the index where a letter appears is its digit, e.g. 'p' is found in
     * "[7pqrs]" at index 7.
     */
    public void initStrMap() {
        for (int i = 65; i < 91; i++) {
            String c = String.valueOf((char) i);
            String lOWERC = c.toLowerCase();
            for (int j = 2; j < STRS.length; j++) {
                String s = STRS[j];
                if (s.indexOf(lOWERC) >= 0) {
                    MAPSTRS.put(c, '[' + lOWERC + ']');
                    MAPSTRS.put(lOWERC, String.valueOf(j));
                }
            }
        }
    }

    /**
     * Replaces any unprocessed text with the newest, so intermediate keystrokes are dropped rather
     * than searched one by one; later calls only feed the queue.
     */
    public void search(String text) {
        if (null != queue) {
            queue.clear();
            queue.add(text);
        }
        if (null == searchThread) {
            // Only the overload that runs first passes its flag here, since later calls find the
            // thread already created; this one passes false, the two-argument overload true.
            searchThread = new SearchThread(this, false);
            searchThread.setName("SearchThread");
            searchThread.start();
        }
    }


    /**
     * 搜索其他人与JioChat用户
     *
     * @param text          查询值
     * @param isOnlyNormeVex 是否搜用户与其他人
     */
    public void search(String text, boolean isOnlyNormeVex) {
        if (null != queue) {
            queue.clear();
            queue.add(text);
        }
        if (null == searchThread) {
            searchThread = new SearchThread(this, true);
            searchThread.setName("SearchThread");
            searchThread.start();
        }
    }


    /**
     * Forgets all cached results and the last keyword, so the next doQuery scans sourceList in
     * full.
     */
    public void reset() {
        resultMap.clear();
        keyword = "";
    }

    /**
     * T9转为字母
     */
    public String getT9Str(char s) {
        // The STRS index equals the digit, so '7' gives "[7pqrs]"; '#', '*' and '+' get escaped
        // one-character classes, and any other character gives an empty string, adding nothing to
        // the chain.
        if (s >= '0' && s <= '9') {
            return STRS[s - '0'];
        } else if (s == '#') {
            return "[#]";
        } else if (s == '*') {
            return "[\\*]";
        } else if (s == '+') {
            return "[\\+]";
        }
        return "";
    }

    /**
     * 搜索
     */
    public void doSearch(String key, List<ContactItemViewModel> list,
                         boolean compareT9) {
        // Turns the key into a dash-separated chain of character classes: in T9 mode "23" becomes
        // "[2abc]-[3def]-", in letter mode "ab" becomes "[a]-[b]-". The pyname matchers split this
        // chain on the dashes.
        StringBuffer sb = new StringBuffer();
        if (!isLetterMode) {
            for (int j = 0; j < key.length(); j++) {
                sb.append(getT9Str(key.charAt(j))).append("-");
            }
        } else {
            for (int j = 0; j < key.length(); j++) {
                char s = key.charAt(j);
                sb.append("[").append(s).append("]").append("-");
            }
        }
        // Name and pattern hits collect in complete, phone hits in tel; tel is appended before the
        // single sort, so the final order comes from the models' own compareTo.
        ArrayList<ContactItemViewModel> complete = new ArrayList<ContactItemViewModel>();
        ArrayList<ContactItemViewModel> tel = new ArrayList<ContactItemViewModel>();

        for (ContactItemViewModel src : list) {
            // Matching works on the model returned here, and the matchers write their highlight
            // fields into it.
            ContactItemViewModel mmodel = ContactConvertSearchResultModel.copyNewSearchResultModel(src);
            // Tiers run in order and the first hit wins: compareT9, true for the Chinese UI
            // language, turns off the two initials checks and the English T9 check and turns on
            // containsByFor; the phone check runs only when no name check hit.
            if (matchName(mmodel, key)) {
                mmodel.foundWay = 1;
                complete.add(mmodel);
            } else if (!compareT9 && matchInitials(mmodel, isLetterMode ? key : sb.toString(), " ")) {
                mmodel.foundWay = 1;
                complete.add(mmodel);
            } else if (!compareT9 && matchInitials(mmodel, isLetterMode ? key : sb.toString(), "\\.")) {
                mmodel.foundWay = 1;
                complete.add(mmodel);
            } else if (!compareT9 && !isLetterMode && containsT9ForEnglish(sb.toString(), mmodel, key)) {
                // 2 代表t9搜索搜索命中的
                mmodel.foundWay = 2;
                complete.add(mmodel);
            } else if (compareT9 && containsByFor(sb.toString(), mmodel, key)) {
                // 2 代表t9搜索搜索命中的
                mmodel.foundWay = 2;
                complete.add(mmodel);
            } else if (!TextUtils.isEmpty(mmodel.telnum)) {
                // A phone hit records where the key starts in the number as sortIndex, e.g. key
                // "98" in "0987" gives 1, and stores the key in group.
                int index = mmodel.telnum.indexOf(key);
                if (index >= 0) {
                    // 3 代表电话搜索命中的
                    mmodel.sortIndex = index;
                    mmodel.foundWay = 3;
                    mmodel.group = key;
                    tel.add(mmodel);
                }
            }
        }

        complete.addAll(tel);
        Collections.sort(complete);

        for (ContactItemViewModel model : complete) {
            FinLog.i("SearchSupport", model.toString());
        }
        // Stored under keyword, which doQuery set to key before calling, so a later longer key can
        // narrow from this list.
        resultMap.put(keyword, complete);
    }

    /**
     * 搜索JioChat用户
     */

    public void doSearchForNormeVexUsers(String key, List<ContactItemViewModel> list,
                                        boolean compareT9) {
        // Same chain building and tier order as doSearch, with entries filtered before matching.
        StringBuffer sb = new StringBuffer();
        if (!isLetterMode) {
            for (int j = 0; j < key.length(); j++) {
                sb.append(getT9Str(key.charAt(j))).append("-");
            }
        } else {
            for (int j = 0; j < key.length(); j++) {
                char s = key.charAt(j);
                sb.append("[").append(s).append("]").append("-");
            }
        }
        ArrayList<ContactItemViewModel> complete = new ArrayList<ContactItemViewModel>();
        ArrayList<ContactItemViewModel> tel = new ArrayList<ContactItemViewModel>();

        for (ContactItemViewModel src : list) {
            // Entries with neither flag set are skipped before any copy is made.
            if (!src.isActiveUser && !src.isJioCareNo) continue;
            // Skips a source entry that already equals, by its equals method, something in
            // complete.
            if (complete.contains(src)) continue;
            ContactItemViewModel mmodel = ContactConvertSearchResultModel.copyNewSearchResultModel(src);
            if (matchName(mmodel, key)) {
                mmodel.foundWay = 1;
                complete.add(mmodel);
            } else if (!compareT9 && matchInitials(mmodel, isLetterMode ? key : sb.toString(), " ")) {
                mmodel.foundWay = 1;
                complete.add(mmodel);
            } else if (!compareT9 && matchInitials(mmodel, isLetterMode ? key : sb.toString(), "\\.")) {
                mmodel.foundWay = 1;
                complete.add(mmodel);
            } else if (!compareT9 && !isLetterMode && containsT9ForEnglish(sb.toString(), mmodel, key)) {
                // 2 代表t9搜索搜索命中的
                mmodel.foundWay = 2;
                complete.add(mmodel);
            } else if (compareT9 && containsByFor(sb.toString(), mmodel, key)) {
                // 2 代表t9搜索搜索命中的
                mmodel.foundWay = 2;
                complete.add(mmodel);
            } else if (!TextUtils.isEmpty(mmodel.telnum)) {
                int index = mmodel.telnum.indexOf(key);
                if (index >= 0) {
                    // 3 代表电话搜索命中的
                    mmodel.sortIndex = index;
                    mmodel.foundWay = 3;
                    mmodel.group = key;
                    tel.add(mmodel);
                }
            }
        }

        complete.addAll(tel);
        Collections.sort(complete);

        for (ContactItemViewModel model : complete) {
            FinLog.i("SearchSupport", model.toString());
        }
        resultMap.put(keyword, complete);
    }


    /**
     * 匹配首字
     */
    private boolean matchInitials(ContactItemViewModel name, String key, String split) {
        // Both sides are lowercased, so initials match regardless of case.
        String lKey = key.toLowerCase();
        if (TextUtils.isEmpty(name.name)) {
            return false;
        }
        String lName = name.name.toLowerCase();
        String[] nameArray = name.name.split(split);

        //因为字母特殊处理不支持英文全拼索引，所以需要验证当前是否字母模式
        if (isLetterMode && nameArray.length < 2) {
            return false;
        }
        // One character per non-empty word, e.g. "John Smith" gives "js"; in letter mode a
        // single-word name was already rejected above.
        StringBuilder builder = new StringBuilder();
        for (String s : nameArray) {
            if (!TextUtils.isEmpty(s)) {
                builder.append(s.toLowerCase().charAt(0));
            }
        }
        // A hit anywhere in the initials string counts. Each key character is then looked up in
        // the name from offset, which moves past word i and one separator: for "John Smith" and
        // key "js", 'j' is found at 0, offset becomes 5, 's' is found at 5, giving indexs [0, 5].
        int index = builder.toString().indexOf(lKey);
        int length = lKey.length();
        if (index >= 0) {
            name.indexs = new int[length];
            name.nameIndexs = new ArrayList<Integer>();
            int offset = 0;
            for (int i = 0; i < length; i++) {
                int k = lName.indexOf(lKey.charAt(i), offset);
                offset = offset + nameArray[i].length() + 1;
                // A character not found leaves its indexs slot at 0 and adds nothing to
                // nameIndexs.
                if (k != -1) {
                    name.indexs[i] = k;
                    name.nameIndexs.add(name.indexs[i]);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 名称匹配
     */
    private static boolean matchName(ContactItemViewModel name, String key) {

        // Case-insensitive substring test on the display name; nameIndexs gets the consecutive
        // positions of the hit, e.g. "li" in "Alice" gives 1 and 2 with sortIndex 1.
        if (TextUtils.isEmpty(name.name)) {
            return false;
        }
        int index = name.name.toUpperCase().indexOf(key.toUpperCase());
        int length = key.length();
        if (index >= 0) {
            name.indexs = new int[length];
            name.nameIndexs = new ArrayList<Integer>();
            for (int i = 0; i < length; i++) {
                name.nameIndexs.add(index + i);
            }
            // indexs are positions in pyname, from a case-sensitive indexOf of the key there; with
            // no pyname the array stays all zeros.
            if (name.pyname != null) {
                int k = name.pyname.indexOf(key);
                for (int i = 0; i < length; i++) {
                    name.indexs[i] = k + i;
                }
            }
            name.sortIndex = index;
            return true;
        }
        return false;
    }

    /**
     * 英文T9匹配 过滤掉所有空格
     *
     * @param t9   T9 匹配串
     * @param name 待匹配的联系人
     * @param key  查询值
     * @return 是否匹配
     */
    public boolean containsT9ForEnglish(String t9, ContactItemViewModel name,
                                        String key) {
        // Builds pyname by dropping spaces and dots and capitalising the first character of each
        // piece when CommonComparator.isLetter accepts it, so "john smith" becomes "JohnSmith";
        // the capitals then mark word starts for containsByFor.
        String[] splits;
        if (name.name == null)
            return false;
        splits = name.name.split(" ");
        StringBuilder str = new StringBuilder();
        for (String s : splits) {
            if (s.length() != 0) {
                char c = s.charAt(0);
                if (CommonComparator.isLetter(c)) {
                    String firstStr = String.valueOf(c);
                    s = s.replaceFirst(firstStr, firstStr.toUpperCase());
                }
                str.append(s);
            }
        }
        splits = str.toString().split("\\.");

        StringBuilder sb = new StringBuilder();
        for (String s : splits) {
            if (!TextUtils.isEmpty(s)) {
                char c = s.charAt(0);
                if (CommonComparator.isLetter(c)) {
                    String firstStr = String.valueOf(c);
                    s = s.replaceFirst(firstStr, firstStr.toUpperCase());
                }
                sb.append(s);
            }
        }
        // Overwrites the model's pyname, which containsByFor reads next.
        name.pyname = sb.toString();
        boolean isContain = containsByFor(t9, name, key);
        // On a hit, highlight positions are recomputed against the original name, since
        // containsByFor recorded them in pyname, which lacks the separators.
        if (isContain) {
            name.nameIndexs = new ArrayList<Integer>();
            // Keeps the length of the array containsByFor just filled.
            name.indexs = new int[name.indexs.length];
            int index = name.name.toUpperCase().indexOf(
                    name.group.toUpperCase());
            // If the matched letters appear together in the name, ignoring case, they are
            // highlighted as one run.
            if (index >= 0) {
                for (int i = 0; i < name.group.length(); i++) {
                    name.nameIndexs.add(i + index);
                    name.indexs[i] = i + index;
                }
            } else {
                // Otherwise each matched letter is found after the previous one: with group "JS"
                // and name "John Smith", 'J' is at 0, the search resumes at 1 and finds 'S' 4
                // further on, giving [0, 5].
                String nameStr = name.name.toUpperCase();
                String subStr = name.group.toUpperCase();
                int offset = 0;
                for (int i = 0; i < name.group.length(); i++) {
                    int k = nameStr.indexOf(subStr.charAt(i));
                    name.nameIndexs.add(offset + k);
                    name.indexs[i] = offset + k;
                    nameStr = nameStr.substring(k + 1);
                    offset = offset + k + 1;
                }
            }
        }

        return isContain;
    }

    /**
     * 这里采用了正则匹配的思想，其中可能会匹配到结果，但是高亮显示却不正确。需要在修改之后稍微注意下
     *
     * @param input    T9 匹配串
     * @param contains 字段匹配value
     * @param key      查询值
     * @return 是否匹配
     */
    public boolean containsByFor(String input, ContactItemViewModel contains, String key) {
        String searchKey = key;
        String t9Input = input;

        // Needs pyname; any character that isUpperChar accepts marks a word start there. Earlier
        // highlight state on the model is cleared before matching.
        if (TextUtils.isEmpty(contains.pyname)) {
            return false;
        }
        contains.group = null;
        contains.indexs = null;
        contains.nameIndexs = null;

        ArrayList<Integer> nameIndex = new ArrayList<Integer>();
        boolean CheckCN = false;
        boolean CheckEN = false;

        // Letter mode only: pCN matches digits and the CJK range, pEN ASCII letters. A key made
        // only of pCN characters is matched as a plain name substring; a mixed key needs each such
        // character somewhere in the name and is then reduced to its letters.
        if (isLetterMode && !LocalStringUtils.isEmpty(input)) {
            Pattern pCN = Pattern.compile("[\\u4e00-\\u9fa50-9]");
            Pattern pEN = Pattern.compile("[a-zA-Z]");
            CheckCN = pCN.matcher(key).find();
            CheckEN = pEN.matcher(key).find();

            // 首先判断输入的中文是否在匹配的字符串当中中如果不在直接跳过
            if (CheckCN && !CheckEN) {
                int index = contains.name.indexOf(key);
                if (index >= 0) {
                    for (int i = 0; i < key.length(); i++) {
                        int t = i + index;
                        nameIndex.add(t);
                    }
                    int indexpy = contains.pyname.indexOf("");
                    int[] indexItem = new int[0];
                    for (int i = 0; i < indexItem.length; i++) {
                        indexItem[i] = indexpy + i;
                    }
                    // 中文匹配下标集合
                    contains.indexs = indexItem;
                    // 包含中文下标
                    contains.nameIndexs = nameIndex;
                    return true;
                } else {
                    return false;
                }
            } else {
                // 中英混合时，逐个检查输入中的中文或数字字符
                if (CheckCN && CheckEN) {
                    for (int i = 0; i < key.length(); i++) {
                        String temp = String.valueOf(key.charAt(i));
                        boolean bEnglish = pCN.matcher(temp).matches();
                        if (bEnglish && (contains.name.indexOf(temp) == -1)) {
                            return false;
                        }
                    }
                }

                // Builds a letter-only chain and key, e.g. "1ab" gives t9Input "[a]-[b]" (trailing
                // dash removed) and searchKey "ab".
                StringBuilder replaceT9 = new StringBuilder();
                StringBuilder replaceKey = new StringBuilder();
                for (int i = 0; i < key.length(); i++) {
                    char c = key.charAt(i);
                    if (!pCN.matcher(String.valueOf(c)).matches()) {
                        replaceT9.append("[").append(c).append("]-");
                        replaceKey.append(c);
                    }
                }
                if (replaceT9.length() > 0) {
                    replaceT9.delete(replaceT9.length() - 1, replaceT9.length());
                }
                t9Input = replaceT9.toString();
                searchKey = replaceKey.toString();
            }
        }


        // Splitting drops the trailing empty item, so "[2abc]-[3def]-" yields two items, one per
        // key character.
        String[] inputItems = t9Input.split("-");
        // 临时赋值 变量
        boolean needSkip = true;

        // 存储indexof的下标
        int[] tempindexs = new int[searchKey.length()];

        // pyname 的字符集合
        char[] chars = contains.pyname.toCharArray();

        // 输入较短时先用正则匹配
        if (searchKey.length() < 7) {

            // 将 "-" 替换为 [*+#a-z0-9]* 后在 pyname 中做正则匹配
            Pattern p = Pattern.compile("^.*" + t9Input.toUpperCase().replaceAll("-", "[*+#a-z0-9]*"));
            // For keys under 7 characters the chain is uppercased and each dash becomes
            // [*+#a-z0-9]*, e.g. "^.*[2ABC][*+#a-z0-9]*[3DEF][*+#a-z0-9]*": each class must hit a
            // capital with only lowercase letters, digits or *+# between, so consecutive word
            // starts in pyname match.
            Matcher matcher = p.matcher(contains.pyname);
            if (matcher.find()) {
                // 获取查询的内容
                String group = matcher.group();
                // 首字母大写
                String firstWord = null;
                // 如果是T9 取首字 需要用原始的key
                if (CheckCN || CheckEN) {
                    firstWord = String.valueOf(key.charAt(0)).toUpperCase();
                } else {
                    firstWord = getT9Str(searchKey.charAt(0)).toUpperCase();
                }

                // 正则匹配的字符串的pyname中的下标
                int indexOfT9 = contains.pyname.indexOf(group);

                contains.indexs = new int[searchKey.length()];

                contains.group = "";

                // 已匹配的字符数
                int matchCount = 0;
                // Walks the matched text taking only word-start characters in the current key
                // character's class; each accepted one is appended to group and its pyname
                // position stored, then the class moves on to the next key character.
                for (int i = 0; i < group.length(); i++) {
                    // 首字判断
                    if (!isUpperChar(group.charAt(i))) {
                        continue;
                    }
                    char t = group.charAt(i);

                    // 所有首字里面没有找到输入字符就跳过
                    if (firstWord.toUpperCase().indexOf(t) >= 0) {
                        boolean isFirst;
                        // An ASCII letter, or the first match, is accepted at once; any other
                        // character only when it occurs in pyname after the previous match.
                        if (!isNotPinYin(t) || matchCount == 0) {
                            isFirst = true;
                        } else {
                            // 前一个匹配位置之后找不到该字符时跳过
                            if ((contains.pyname.substring(contains.indexs[matchCount - 1] + 1).indexOf(t) + contains.indexs[matchCount - 1]) < contains.indexs[matchCount - 1]) {
                                isFirst = false;
                            } else {
                                isFirst = true;
                            }
                        }
                        if (isFirst) {
                            // 记录匹配到的字符
                            contains.group += group.charAt(i);
                            // 存储下标
                            contains.indexs[matchCount] = i + indexOfT9;
                            matchCount++;
                            if (matchCount == searchKey.length()) {
                                break;
                            }
                            firstWord = getT9Str(searchKey.charAt(matchCount)).toUpperCase();
                        }
                    }
                }

                // 计算匹配字符在首字中的下标，首字不连续时视为不匹配
                int index = 0;
                int scindex = 0;
                Character scText = null;

                // Converts the recorded pyname positions to word ordinals: scindex counts word
                // starts, and each matched one adds its ordinal to nameIndex. Two matched starts
                // more than one word apart reject the match; positions [0, 4] in "JohnSmith" give
                // ordinals [0, 1] and pass.
                for (int i = 0; i < chars.length; i++) {
                    if (isUpperChar(chars[i])) {
                        // 判断过滤的字符对应在原始字符串的index
                        if (contains.indexs[index] == i) {
                            char upperChar = chars[i];
                            if (isUpperChar(upperChar)) {
                                if (scText != null) {
                                    // 与前一个匹配字符的首字下标相差大于1即不连续
                                    if (scindex - nameIndex.get(index - 1) > 1) {
                                        contains.indexs = null;
                                        return false;
                                    }
                                } else {
                                    scText = upperChar;
                                }
                            } else {
                                scText = null;
                            }
                            // 过滤字符对应原始字符的index
                            nameIndex.add(scindex);
                            index++;
                            if (index == contains.indexs.length) {
                                break;
                            }
                        }
                        scindex++;
                    }
                }
                // nameIndexs here are word ordinals, while indexs are pyname positions.
                contains.nameIndexs = nameIndex;
                return true;
            }


        }


        // 输入框第一个字符
        String firstChar = inputItems[0].toUpperCase();

        // Fallback for long keys or a failed regex: firstChar is the current item uppercased, for
        // word starts, and otherChar lowercased, for letters continuing the same word.
        String otherChar = inputItems[0].toLowerCase();

        // 初始化过滤字符集合变量
        StringBuilder sb = new StringBuilder();

        // 已匹配的字符数
        int index = 0;
        // 当前首字的序号
        int sortIndex = 0;

        // Scans pyname once, consuming one input item per matched character; lowercase letters
        // right after a match can take further items within the same word. "JohnSmith" with
        // "[5jkl]-[6mno]-" fails the regex, as no capital is in [6MNO], but here 'J' takes the
        // first item and lowercase 'o' the second, giving group "Jo" and indexs [0, 1].
        for (int i = 0; i < chars.length; i++) {
            if (isUpperChar(chars[i])) {
                char isUpperChar = chars[i];
                // 找到首字母在过滤字符中的index，同时添加到原始值中对应的index中。
                if (firstChar.indexOf(isUpperChar) >= 0) {
                    // 记录一下该首字的下标
                    nameIndex.add(sortIndex);
                    sb.append(isUpperChar);
                    tempindexs[index] = i;

                    index++;
                    if (index == searchKey.length()) {
                        break;
                    }
                    firstChar = inputItems[index].toUpperCase();
                    otherChar = inputItems[index].toLowerCase();
                    // 首字匹配后允许继续匹配后面的小写字符
                    needSkip = false;
                } else {
                    // A word start that breaks a partial match restarts from scratch: i-- revisits
                    // this character against the first item, and sortIndex-- cancels the increment
                    // below so its ordinal is counted once.
                    if (index > 0) {
                        // 重新从当前字符开始匹配
                        i--;
                        sortIndex--;
                        // 首字 字符集合
                        tempindexs = new int[searchKey.length()];
                        // 过滤的时候降置空
                        sb = new StringBuilder();
                        firstChar = inputItems[0].toUpperCase();
                        otherChar = inputItems[0].toLowerCase();
                        // T9匹配值对应的原始值中的index集合
                        nameIndex = new ArrayList<Integer>();
                        needSkip = true;
                        index = 0;
                    } else {
                        needSkip = true;
                    }
                }
                sortIndex++;
            } else {
                // Lowercase letters count only straight after a matched character; a miss sets
                // needSkip until the next word start.
                if (needSkip)
                    continue;
                if (otherChar.indexOf(chars[i]) >= 0) {
                    sb.append(chars[i]);
                    tempindexs[index] = i;

                    index++;

                    if (index == searchKey.length()) {
                        break;
                    }
                    firstChar = inputItems[index].toUpperCase();
                    otherChar = inputItems[index].toLowerCase();
                } else {
                    needSkip = true;
                }
            }
        }
        // Success only when every search-key character consumed an item; otherwise the fields stay
        // as cleared at the start.
        if (index == searchKey.length()) {
            contains.group = sb.toString();
            contains.nameIndexs = nameIndex;
            contains.indexs = tempindexs;
            return true;
        }
        return false;
    }

    /**
     * 在上次的结果上继续过滤，或从源列表重新搜索
     */
    static void doQuery(SearchSupport support, String key, boolean isOnlyNormeVex) {
        if (support.sourceList == null) {
            throw new NullPointerException("sourceList is null !!!");
        }
        String lastKey = support.keyword;
        List<ContactItemViewModel> list;
        // When key extends the previous keyword, the previous results are searched instead of the
        // full list, e.g. after "2" the key "23" scans only the cached "2" hits. After
        // construction or reset the keyword is "" with no cache entry, so the first query scans
        // sourceList.
        if ((lastKey == null || lastKey.length() < key.length()) && key.startsWith(support.keyword)) {
            if (support.resultMap.containsKey(support.keyword)) {
                list = support.resultMap.get(support.keyword);
            } else {
                list = support.sourceList;
            }
            support.keyword = key;
        } else {
            // Any other change drops the previous keyword's entry; if the new key still has a
            // cached list, e.g. backspacing from "23" to "2" after both were searched, nothing is
            // searched again. Otherwise every entry is cleared and the full list scanned.
            support.resultMap.remove(support.keyword);
            support.keyword = key;
            if (support.resultMap.get(support.keyword) != null) {
                return;
            }
            list = support.sourceList;
            support.resultMap.clear();
        }
        // compareT9 is true only when the current UI language code equals the language of
        // Locale.CHINA.
        int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
        boolean isChinese = InternationalManager.getInstance().getLanguageCode(languageIndex)
                .equals(Locale.CHINA.getLanguage());
        if (isOnlyNormeVex) {
            support.doSearchForNormeVexUsers(key, list, isChinese);
            return;
        }
        support.doSearch(key, list, isChinese);
    }


    /**
     * 验证当前字符是否属于拼音
     */
    public static boolean isNotPinYin(char t) {
        // True for any character outside A-Z and a-z, such as digits or CJK characters.
        return ((t < 'A') || (t > 'Z')) && ((t < 'a') || (t > 'z'));
    }

    /**
     * 验证当前字符是不是大写
     */
    public static boolean isUpperChar(char t) {
        // True for anything except a lowercase ASCII letter, so digits, symbols and CJK characters
        // also count as word starts.
        return ((t < 'a') || (t > 'z'));
    }
}
