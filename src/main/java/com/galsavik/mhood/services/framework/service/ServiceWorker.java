/*
 * Pairs one ServiceComponent instance with a background HandlerThread and a ServiceHandler on that
 * thread's looper; SIService builds one per component class and posts start intents to the
 * handler, and clearing the weak service reference cuts the link. The static helpers split a
 * string on commas that sit outside a [...] or {...} group, with '/' before a character escaping
 * it, and find the first colon not escaped that way.
 */
package com.galsavik.mhood.services.framework.service;

import android.os.HandlerThread;
import android.os.Looper;

import com.galsavik.services.jaa.core.ServiceComponent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a component instance together with the handler thread that
 * receives the service starts for it.
 */
public final class ServiceWorker {

    /**
     * Simple class name of the component, used only to name the thread.
     */
    private String componentName;

    volatile HandlerThread handlerThread;

    volatile ServiceHandler handler;

    /**
     * Cleared by SIService.onDestroy; onStart treats a null get() as a worker whose service is
     * gone.
     */
    WeakReference<SIService> serviceRef;

    volatile ServiceComponent component;

    /**
     * Needs a public no-argument constructor, since getConstructor finds public ones only; each
     * reflection failure is rethrown as IllegalStateException, which SIService.onStart catches.
     */
    public ServiceWorker(SIService service, Class component) {
        this.serviceRef = new WeakReference<SIService>(service);
        try {
            Constructor ctor = component.getConstructor();
            this.component = (ServiceComponent) ctor
                    .newInstance();
            // The component is given the application context rather than the service.
            this.component.context=service.getApplicationContext();
            
            this.componentName = this.component.getClass().getSimpleName();
            String threadName = "CISC[" + this.componentName + "]";
            this.handlerThread = new HandlerThread(threadName,
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // start() must come first: getLooper blocks until the started thread has prepared its
            // looper, and returns null on an unstarted thread.
            this.handlerThread.start();
            Looper serviceLooper = this.handlerThread.getLooper();
            this.handler = new ServiceHandler(service, this,
                    serviceLooper);
        } catch (NoSuchMethodException ex) {
            throw new IllegalStateException("Cannot create component " + component.getName(), ex);
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException("Cannot create component " + component.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("Cannot create component " + component.getName(), ex);
        } catch (InstantiationException ex) {
            throw new IllegalStateException("Cannot create component " + component.getName(), ex);
        }
    }

    /**
     * Leaves every field null.
     */
    public ServiceWorker() {
    }

    /**
     * Elements keep their '/' escapes and any group brackets; for example "[a,b],{c},d" gives
     * "[a,b]", "{c}" and "d".
     */
    public static String[] splitTopLevel(String s) {
        ArrayList<String> list = new ArrayList<String>();
        int start = 0;
        int end = s.length();
        // Only one kind of group is tracked at a time: '[' is ignored inside an open {...} and '{'
        // inside an open [...]; the depth counters handle nesting of the same kind, and the flags
        // reset only at the first top-level comma after the group closes.
        boolean roundBracesOpen = false;
        boolean roundBracesClosed = false;
        boolean squareBracesOpen = false;
        boolean squareBracesClosed = false;
        int squareBraces = 0;
        int roundBraces = 0;

        // Special case
        if (end == 0) {
            // The empty string yields one empty element, where splitSimple yields none.
            list.add("");
        } else {
            // Have to check on a level of braces

            for (int i = 0; i < end; i++) {

                char c = s.charAt(i);

                // A '/' just before a bracket or brace escapes it, so it neither opens nor closes
                // a group.
                if (!roundBracesOpen && '[' == c && (i == 0 || i > 0 && '/' != s.charAt(i - 1))) {
                    if (!squareBracesOpen) {
                        squareBracesOpen = true;
                        start = i;
                    }
                    squareBraces++;
                }
                if (squareBracesOpen && ']' == c && i > 0 && '/' != s.charAt(i - 1)) {
                    squareBraces--;
                    if (0 == squareBraces) {
                        squareBracesClosed = true;
                    }
                }

                if (!squareBracesOpen && '{' == c && (i == 0 || i > 0 && '/' != s.charAt(i - 1))) {
                    if (!roundBracesOpen) {
                        roundBracesOpen = true;
                        start = i;
                    }
                    roundBraces++;
                }
                if (roundBracesOpen && '}' == c && i > 0 && '/' != s.charAt(i - 1)) {
                    roundBraces--;
                    if (0 == roundBraces) {
                        roundBracesClosed = true;
                    }
                }

                // The last character decides the tail: a plain final comma adds the piece before
                // it and then an empty element, so "a,b," gives "a", "b", "".
                if (i == end - 1) {
                    // When the last caracters are ',' and we finished the last
                    // one, add special case entry
                    String substring = "";
                    if (',' == c) {
                        boolean nextSquareBraces = false;
                        // When the final comma follows another top-level comma, the piece before
                        // it stays empty: "a,," gives "a", "", "".
                        if (',' == c && i != 0 && !(',' == s.charAt(i - 1) && !roundBracesOpen && !squareBracesOpen)) {

                            // An escaped final comma takes the rest from start whole and ends the
                            // scan, so "a/," gives the single element "a/,".
                            if (i > 0 && '/' != s.charAt(i - 1)) {
                                substring = s.substring(start, i);
                            } else {
                                substring = s.substring(start);
                                nextSquareBraces = true;
                            }
                        }

                        list.add(substring);
                        if (nextSquareBraces == true) {
                            // An escaped trailing comma: the rest was taken whole
                            break;
                        }
                        substring = "";
                    } else {
                        substring = s.substring(start);
                    }
                    list.add(substring);
                } else {
                    // Continuous comma with no data
                    if (',' == c && i > 0 && '/' != s.charAt(i - 1) && ',' == s.charAt(i - 1)
                            && !roundBracesOpen && !squareBracesOpen) {
                        // On the second of two commas an element is added: empty for "a,,b"
                        // (giving "a", "", "b"), but the pending text when the first comma was
                        // escaped, so "a/,,b" gives "a/," and "b".
                        boolean consumed = false;
                        if (i > 1 && '/' == s.charAt(i - 2)) {
                            list.add(s.substring(start, i));
                            consumed = true;
                            start = i + 1;
                        } else {
                            list.add("");
                            consumed = true;
                            start = i + 1;
                        }

                        // Clearing the group state here, as at a normal comma, keeps the next
                        // element from inheriting the closed group's depth.
                        if (consumed && (roundBracesClosed || squareBracesClosed)) {
                            roundBracesOpen = false;
                            roundBracesClosed = false;

                            squareBracesOpen = false;
                            squareBracesClosed = false;

                            squareBraces = 0;
                            roundBraces = 0;
                        }
                    }
                    // Brace safe comma found
                    else if (',' == c && (i == 0 || (i > 0 && '/' != s.charAt(i - 1)))
                            && (roundBracesClosed || squareBracesClosed || (!roundBracesOpen && !squareBracesOpen))) {
                        // The piece runs from start, which is the group's opening bracket when the
                        // element held a group, up to this comma.
                        list.add(s.substring(start, i));

                        start = i + 1;

                        if (roundBracesClosed || squareBracesClosed) {
                            roundBracesOpen = false;
                            roundBracesClosed = false;

                            squareBracesOpen = false;
                            squareBracesClosed = false;

                            squareBraces = 0;
                            roundBraces = 0;
                        }
                    }
                }

            }
        }

        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Follows splitTopLevel's comma rules with these differences: an element keeps any text before
     * its group ("a[b,c],d" gives "a[b,c]" and "d"), a bracket or brace at index 0 never opens a
     * group, '/' is not checked in the final-comma case, and an empty string yields an empty
     * array.
     */
    public static String[] splitSimple(String s) {
        ArrayList<String> list = new ArrayList<String>();
        int start = 0;
        int end = s.length();
        boolean roundBracesOpen = false;
        boolean roundBracesClosed = false;
        boolean squareBracesOpen = false;
        boolean squareBracesClosed = false;
        int squareBraces = 0;
        int roundBraces = 0;

        for (int i = 0; i < s.length(); i++) {

            char c = s.charAt(i);

            // The i > 0 test means index 0 cannot open a group: "[a,b]" splits into "[a" and "b]".
            if (!roundBracesOpen && '[' == c && i > 0 && '/' != s.charAt(i - 1)) {
                if (!squareBracesOpen) {
                    squareBracesOpen = true;
                }
                squareBraces++;

            }
            if (squareBracesOpen && ']' == c && i > 0 && '/' != s.charAt(i - 1)) {
                squareBraces--;
                if (0 == squareBraces) {
                    squareBracesClosed = true;
                }
            }

            if (!squareBracesOpen && '{' == c && i > 0 && '/' != s.charAt(i - 1)) {
                if (!roundBracesOpen) {
                    roundBracesOpen = true;
                }
                roundBraces++;

            }
            if (roundBracesOpen && '}' == c && i > 0 && '/' != s.charAt(i - 1)) {
                roundBraces--;
                if (0 == roundBraces) {
                    roundBracesClosed = true;
                }
            }

            if (i == end - 1) {
                // When the last caracters are ',' and we finished the last one,
                // add special case entry
                String substring = "";
                if (',' == c) {
                    if (',' == c && i > 0) {
                        boolean continuous = ',' == s.charAt(i - 1);
                        // A final comma right after another top-level comma adds "" instead of the
                        // text: "a,," gives "a", "", "".
                        if (continuous && !roundBracesOpen && !squareBracesOpen) {
                            substring = "";
                        } else {
                            substring = s.substring(start, i);
                        }
                        list.add(substring);
                    }
                    substring = "";
                } else {
                    substring = s.substring(start);
                }
                list.add(substring);
            } else {
                // Continuous comma with no data
                if (',' == c && i > 0 && '/' != s.charAt(i - 1) && ',' == s.charAt(i - 1)
                        && !roundBracesOpen && !squareBracesOpen) {

                    // Two top-level commas in a row add an empty element: "a,,b" gives "a", "",
                    // "b".
                    list.add("");
                    start = i + 1;

                }
                // Brace safe comma found
                else if (',' == c && (i == 0 || (i > 0 && '/' != s.charAt(i - 1)))
                        && (roundBracesClosed || squareBracesClosed || (!roundBracesOpen && !squareBracesOpen))) {

                    list.add(s.substring(start, i));

                    start = i + 1;

                    if (roundBracesClosed || squareBracesClosed) {
                        roundBracesOpen = false;
                        roundBracesClosed = false;

                        squareBracesOpen = false;
                        squareBracesClosed = false;

                        squareBraces = 0;
                        roundBraces = 0;
                    }
                }
            }

        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Returns the index of the first ':' not preceded by '/', e.g. 4 for "a/:b:c"; with no such
     * colon it returns 0, the same as for a leading colon, so the result alone cannot tell those
     * apart.
     */
    public static int indexOfUnescapedColon(String instr) {
        int i = instr.length();

        int firstColon = 0;
        for (firstColon = 0; firstColon < i; firstColon++) {

            char c = instr.charAt(firstColon);
            if (':' == c && (firstColon == 0 || '/' != instr.charAt(firstColon - 1))) {
                break;
            }

        }

        // The loop runs to the length only when no unescaped colon was found.
        if (firstColon >= i) {
            firstColon = 0;
        }

        return firstColon;
    }

}
