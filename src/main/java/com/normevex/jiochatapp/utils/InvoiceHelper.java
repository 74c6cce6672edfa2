/*
 * Splits free text, such as a grocery order, into item phrases. The constructor lowercases and
 * tokenizes the text and loads four word lists (numbers, units, brands, products), from stored
 * grocery info when present or from built-in defaults. getMasterList walks the tokens and
 * classifies each with matchToken, collecting the parts of the current item in items, while the
 * saw* flags record which kinds that item already has. hasItemReadyToBuild decides when the item
 * is complete, and flushItems joins it into one string in results. Multi-word matches and
 * look-ahead scans jump forward through resumeIndex and hasPendingSkip, which skipToResume
 * consumes.
 */
package com.normevex.jiochatapp.utils;

import androidx.annotation.NonNull;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.GroceryDAO;
import com.normevex.jiochatapp.model.template.GroceryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("ALL")
public class InvoiceHelper {

  private String[] tokens;

  private int tokenCount;

  /**
   * Parts of the item being built, in token order; cleared by resetState.
   */
  private List<MatchedItem> items;

  /**
   * One space-joined phrase per finished item; this is the list getMasterList returns.
   */
  private List<String> results;

  private List<String> numberList;

  private List<String> unitList;

  private List<String> brandList;

  private List<String> productList;

  private static String defaultProducts =
      "washing powder, apple, tea, Rice, onion, milk, ata";

  private static String defaultBrands =
      "dabour, patanjali, rin, gemini, lux";

  /**
   * Used for numbers in both constructor branches, whether or not grocery info is stored.
   */
  private String numberWords =
      "half, one, two, three, four, five, six, seven, eight, nine, ten, twenty, thirty, forty, fifty, sixty, seventy, eighty, ninety";

  private String unitWords = "kg, gm, Gram, rs, rs., rupees, dozen, Bottle";

  /**
   * Every list lookup goes through this comparator, so a plural key such as 'apples' finds the
   * entry 'apple'.
   */
  Comparator<String> comparator = new PrefixComparator(this);

  private boolean sawProduct;

  private boolean sawBrand;

  private boolean sawNumber;

  private boolean sawUnit;

  private boolean sawUnknown;

  /**
   * Index of the last token already consumed by a multi-word match or a look-ahead scan;
   * meaningful only while hasPendingSkip is set.
   */
  private int resumeIndex;

  private boolean hasPendingSkip;

  public InvoiceHelper(String invoiceStr) {
    // Commas become spaces, then the text is split on whitespace, '!', '&', newlines and the
    // literal 'also' wherever it appears.
    tokens = invoiceStr.replace(",", " ").toLowerCase().split("(\\s+)|(,)|(!)|(\n)|(&)|(also)");
    tokenCount = tokens.length;
    items = new ArrayList<MatchedItem>();
    results = new ArrayList<String>();

    GroceryInfo groceryInfo = GroceryDAO.getGroceryInfo(RCSApplication.getInstance().getContentResolver());
    // With stored grocery info, units, brands and products come from it; otherwise all four lists
    // come from the built-in strings.
    if (groceryInfo != null) {
      numberList = parseSortedList(true, numberWords);
      unitList = parseSortedList(false, groceryInfo.getUnitList());
      brandList = parseSortedList(false, groceryInfo.getBrandList());
      productList = parseSortedList(false, groceryInfo.getProductList());
    } else {
      numberList = parseSortedList(true, numberWords);
      unitList = parseSortedList(true, unitWords);
      brandList = parseSortedList(true, defaultBrands);
      productList = parseSortedList(true, defaultProducts);
    }

    resetState();
  }

  /**
   * 转list
   *
   * @return 转换后的list
   */
  private static List parseSortedList(boolean isTosort, String brandListStr) {
    if (brandListStr == null || brandListStr.isEmpty()) {
      return new ArrayList<>();
    }
    try{
      List brandList = Arrays.asList(brandListStr.toLowerCase().trim().split("\\s*,\\s*"));
      if (isTosort) {
        Collections.sort(brandList);
      }
      return brandList;
    }catch (Exception e){
      FinLog.logException(e);
    }

    return new ArrayList<>();
  }

  /**
   * Clears only the current item and its flags; resumeIndex and hasPendingSkip are left alone
   * because getMasterList still needs a pending jump after flushing.
   */
  private void resetState() {
    sawProduct = false;
    sawBrand = false;
    sawNumber = false;
    sawUnit = false;
    sawUnknown = false;
    items.clear();
  }

  /**
   * Before each token, asks hasItemReadyToBuild whether the current item is complete, flushes it
   * if so, jumps past tokens a look-ahead already consumed, then classifies the token. With the
   * default lists, 'apple 2 kg' gives one item: apple is a product at token 0, and the look-ahead
   * from token 1 adds 2 and kg, then jumps to the end.
   */
  public List<String> getMasterList() {
    String token;
    // Adding 1 to skipToResume(i) moves past the second word of a multi-word match.
    for (int i = 0; i < tokenCount; i = skipToResume(i) + 1) {
      token = tokens[i];
      if (hasItemReadyToBuild(i)) {
        flushItems();
        i = skipToResume(i);
        if (i >= tokenCount) {
          break;
        }
        token = tokens[i];
      }
      matchToken(i, token);
    }
    // Emits the last item, which may be incomplete.
    flushItems();
    return results;
  }

  /**
   * Called before token tokenIndex is classified. The look-ahead branches call matchToken
   * themselves, so they add the following tokens to items and set flags. When one stops, it drops
   * the token that stopped it and points resumeIndex there, so the caller flushes the extended
   * item and then classifies that token again. If a scan reaches the end, resumeIndex becomes
   * tokenCount.
   */
  public boolean hasItemReadyToBuild(int tokenIndex) {
    if (items.isEmpty()) {
      return false;
    }
    // - if it is first or second item - brand, product - fine keep adding
    // - if it is
    //     - two or more "products", stop matching,  break before this product
    //     - two or more brand , stop matching, break before this brand
    //     - two or more numbers with different units, break before this number
    //      - else forget about this item,  flash out existing

    boolean hasAnotherProduct = false;
    // Product and brand only. matchToken no longer matches a unit, brand or product once the item
    // has one, so a second one comes back as -1; this scan therefore ends at a second number or at
    // the first token that adds no new kind.
    if (sawProduct && sawBrand && items.size() == 2) {
      if (tokenCount > tokenIndex) {
        //check next tokens, if there is another product or brand for continuation, break here
        int i = tokenIndex;
        for (; i < tokenCount; i++) {
          String ttoken = tokens[i];
          int tokenType = matchToken(i, ttoken);
          if (hasRepeatedItem(tokenType) || tokenType == -1) {
            // got product or brand, forget recently added,
            // else un-recognizable word found, yet the product is not probably ready
            items.remove(items.size() - 1);
            break;
          }
        }
        if (i > tokenIndex) {
          resumeIndex = i;
          hasPendingSkip = true;
        }
        hasAnotherProduct = true;
      }
    }
    if (hasAnotherProduct) {
      return true;
    }

    // if single product has one occurrence
    // a following brand, unknown word or repeated item ends it
    boolean hasAnotherProductWithoutBrand = false;
    // A lone product. This scan also stops at a brand, so a brand after the product starts the
    // next item instead of joining this one.
    if (sawProduct && items.size() == 1) {
      if (tokenCount > tokenIndex) {
        //check next tokens, if there is another product or brand for continuation, break here
        int i = tokenIndex;
        int nextIndex;
        for (; i < tokenCount; i = nextIndex + 1) {
          String ttoken = tokens[i];
          int tokenType = matchToken(i, ttoken);
          // Honors a multi-word match made by matchToken, so its second word is not classified
          // again.
          nextIndex = skipToResume(i);
          if (hasRepeatedItem(tokenType)
              || tokenType == 2
              || tokenType == -1) {
            items.remove(items.size() - 1);
            break;
          }
        }
        if (i > tokenIndex) {
          resumeIndex = i;
          hasPendingSkip = true;
        }
        hasAnotherProductWithoutBrand = true;
      }
    }
    if (hasAnotherProductWithoutBrand) {
      return true;
    }
    // if unknown word occurred more than once, it could be genuine text

    boolean hasTwoOrMoreUnknown = false;
    // Some word matched nothing. The scan stops only when a kind occurs at least twice and differs
    // from the previous token's kind, so a run of unknown words stays together; 'hello world
    // apple' becomes one item.
    if (sawUnknown) {
      if (tokenCount > tokenIndex) {
        //check next tokens, if there is another product or brand for continuation, break here
        int i = tokenIndex;
        int lastTokenType = -1;
        int nextIndex;
        for (; i < tokenCount; i = nextIndex + 1) {
          String ttoken = tokens[i];
          int tokenType = matchToken(i, ttoken);
          nextIndex = skipToResume(i);
          if (hasRepeatedItem(tokenType) && lastTokenType != tokenType) {
            items.remove(items.size() - 1);
            break;
          }
          lastTokenType = tokenType;
        }
        if (i > tokenIndex) {
          resumeIndex = i;
          hasPendingSkip = true;
        }
        hasTwoOrMoreUnknown = true;
      }
    }
    if (hasTwoOrMoreUnknown) {
      return true;
    }

    // No look-ahead needed: a product with any unit, number or brand is complete.
    if (sawProduct && (sawUnit || sawNumber || sawBrand )) {
      return true;
    }

    return false;
  }

  private boolean hasRepeatedItem(int tokenType) {
    // The count includes a part matchToken has just added, so true means this kind now appears at
    // least twice in the item.
    int itemFound = 0;
    for (int i = 0; i < items.size(); i++) {
      MatchedItem matchedItem = items.get(i);
      if (matchedItem.getItemId() == tokenType) {
        itemFound++;
      }
    }
    return itemFound >= 2;
  }

  private void flushItems() {
    // An empty item adds nothing, so the final flush in getMasterList cannot add an empty string.
    if (!items.isEmpty()) {
      StringBuilder itemBuilder = new StringBuilder();
      for (MatchedItem item : items) {
        itemBuilder.append(item.getItemName());
        itemBuilder.append(" ");
      }
      results.add(itemBuilder.toString().trim());
      resetState();
    }
  }

  private int skipToResume(int i) {
    // Returns the jump target and clears the flag only when the target lies beyond i; a target at
    // or before i stays pending.
    if (hasPendingSkip) {
      if (resumeIndex > i) {
        hasPendingSkip = false;
        return resumeIndex;
      } else {
        return i;
      }
    } else {
      return i;
    }
  }

  /**
   * Tries number first, then unit, brand and product, each of the last three only while the item
   * has none of that kind; numbers are never blocked. Appends the match to items and returns its
   * kind, 0 to 3, or -1 after storing the raw token as an unknown part.
   */
  private int matchToken(int tokenInex, @NonNull String token) {
    MatchResult result = matchNumber(token);
    if (result.isExist()) {
      sawNumber = true;
      MatchedItem matchedItem = new MatchedItem(0, result.getItem());
      items.add(matchedItem);
      return 0;
    }

    if (!sawUnit) {
      result = matchUnit(token);
      if (result.isExist()) {
        sawUnit = true;
        MatchedItem matchedItem = new MatchedItem(1, result.getItem());
        items.add(matchedItem);
        return 1;
      }
    }

    if (!sawBrand) {
      result = matchBrand(tokenInex, token);
      if (result.isExist()) {
        sawBrand = true;
        MatchedItem matchedItem = new MatchedItem(2, result.getItem());
        items.add(matchedItem);
        return 2;
      }
    }

    if (!sawProduct) {
      result = matchProduct(tokenInex, token);
      if (result.isExist()) {
        sawProduct = true;
        MatchedItem matchedItem = new MatchedItem(3, result.getItem());
        items.add(matchedItem);
        return 3;
      }
    }

    sawUnknown = true;
    MatchedItem unknown = new MatchedItem(-1, token);
    items.add(unknown);
    return -1;
  }

  private MatchResult matchNumber(@NonNull String token) {
    if (token.length() > 0) {
      // Any token starting with a digit counts as a number, for example '2' or '500gm'.
      if (Character.isDigit(token.charAt(0))) {
        return new MatchResult(true, token);
      }
      return matchInList(numberList, token);
    }
    return new MatchResult(false, token);
  }

  private MatchResult matchUnit(@NonNull String token) {
    return matchInList(unitList, token);
  }

  private MatchResult matchBrand(int tokenIndex, @NonNull String token) {
    return matchMultiWord(brandList, tokenIndex, token);
  }

  private MatchResult matchProduct(int tokenIndex, @NonNull String token) {
    return matchMultiWord(productList, tokenIndex, token);
  }

  private MatchResult matchInList(List<String> list, @NonNull String token) {
    int indexfound = indexInList(list, token);
    if (indexfound >= 0) {
      return new MatchResult(true, token);
    }
    return new MatchResult(false, token);
  }

  /**
   * If the token is listed, the entries after it that contain the token are checked for 'token
   * nextToken'; with products 'rice' and 'rice bran', the tokens rice bran give 'rice bran'. If
   * the token is not listed, following words are appended one by one, stopping at a number or
   * unit, until the phrase is listed; with the default products, washing powder gives 'washing
   * powder'. A multi-word hit points resumeIndex at its last word.
   */
  private MatchResult matchMultiWord(List<String> list, int tokenIndex, String token) {
    int indexfound = indexInList(list, token);
    if (indexfound >= 0) {
      int nextIndex = tokenIndex + 1;
      if (tokenCount > nextIndex) {
        String prefixMultiWord = token + " " + tokens[nextIndex];
        int listSize = list.size();
        for (int j = indexfound + 1; listSize > j; j++) {
          String multiword = list.get(j);
          if (!multiword.contains(token)) {
            break;
          }
          if (multiword.equals(prefixMultiWord)) {
            resumeIndex = nextIndex;
            hasPendingSkip = true;
            return new MatchResult(true, multiword);
          }
        }
      }
      return new MatchResult(true, token);
    } else {
      StringBuilder sb = new StringBuilder(token);
      for (int i = tokenIndex + 1; tokenCount > i; i++) {
        String token2 = tokens[i];

        if (indexInList(numberList, token2) >= 0) {
          break;
        }
        if (indexInList(unitList, token2) >= 0) {
          break;
        }
        if (matchNumber(token2).isExist()) {
          break;
        }
        if (matchUnit(token2).isExist()) {
          break;
        }
        sb.append(" ");
        sb.append(token2);
        indexfound = indexInList(list, sb.toString());
        if (indexfound >= 0) {
          resumeIndex = i;
          hasPendingSkip = true;
          return new MatchResult(true, sb.toString());
        }
      }
      return new MatchResult(false, token);
    }
  }

  private int indexInList(List list, String searchKey) {
    int indexfound =
        Collections.binarySearch(list, searchKey, comparator);
    return indexfound;
  }

  // gives back the word when the candidate is the word itself or its plural, else the candidate
  static String toSingular(String word, String candidate) {
    // For example, ('berry', 'berries') gives 'berry', ('box', 'boxes') gives 'box', and ('tea',
    // 'milk') gives 'milk'.
    if (candidate.equals(word)) {
      return word;
    }
    if (candidate.equals(word + "s")) {
      return word;
    }
    if (candidate.equals(word + "es")) {
      return word;
    }
    if (word.endsWith("y") && candidate.endsWith("ies")
        && word.equals(candidate.substring(0, candidate.length() - 3) + "y")) {
      return word;
    }
    return candidate;
  }

  /** Orders the word lists for the binary search: a word's plural counts as the word. */
  static final class PrefixComparator implements Comparator<String> {
    private final InvoiceHelper helper;

    PrefixComparator(InvoiceHelper helper) {
      this.helper = helper;
    }

    @Override
    public int compare(String word, String candidate) {
      // Collections.binarySearch calls compare(listEntry, key), so word is the entry. A key that
      // is the entry or its plural compares equal; any other key is ordered by plain String
      // comparison.
      return word.compareTo(toSingular(word, candidate));
    }
  }

  /** Whether a token was found in a word list, and the text it was found as. */
  static final class MatchResult {
    private final boolean exist;
    private final String item;

    MatchResult(boolean exist, String item) {
      this.exist = exist;
      this.item = item;
    }

    boolean isExist() {
      return exist;
    }

    String getItem() {
      return item;
    }
  }

  /** One part of an item being built: its kind (0 number ... 3 product, -1 unknown) and text. */
  static final class MatchedItem {
    private final int itemId;
    private final String itemName;

    MatchedItem(int itemId, String itemName) {
      this.itemId = itemId;
      this.itemName = itemName;
    }

    int getItemId() {
      return itemId;
    }

    String getItemName() {
      return itemName;
    }
  }
}
