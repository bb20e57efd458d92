/*
 * Generates Android view-binding and data-binding Java sources from layout XML. main collects the
 * data-bound class prefixes named in an existing mapper source, then parses each layout file once
 * into an L holding its views that have ids (via walk), then calls gen for each layout in name
 * order. gen chooses view binding or data binding. For data binding it builds one constructor
 * parameter list from a hand-written base class, a hand-written impl, or the views, and feeds that
 * same list to dataBase and dataImpl so both constructors agree. Any file of the same name already
 * in the source package is left alone and not regenerated; the output package directory is emptied
 * first.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Writes the view-binding and data-binding classes for the app's layouts: java build/BindingGen.java resDir javaSrcDir outDir */
public class BindingGen {
    /**
     * A is the android XML namespace used with getAttributeNS for id and tag. PKG is the package
     * of every written file and, with dots turned into slashes, the subdirectory under both the
     * source root and the output root.
     */
    static final String A = "http://schemas.android.com/apk/res/android", PKG = "com.tellazo.alpha.databinding";
    static final Pattern ID = Pattern.compile("@\\+?(android:)?id/(\\w+)");

    /** kind: v = view, i = include, s = ViewStub; inc = included layout name. */
    record V(char kind, String type, String field, String rid, String inc, boolean root) {}
    /**
     * One data-binding constructor parameter: its declared type, its field name, and the view it
     * maps to, or null when no view with an id has that name.
     */
    record P(String type, String name, V v) {}
    /**
     * One parsed layout: name is the file name without ".xml", cls its PascalCase form
     * ("activity_main" gives "ActivityMain"), merge marks a merge root, and views holds the
     * elements that have ids, in document order.
     */
    static class L { String name, cls; Element root; boolean merge; List<V> views = new ArrayList<>(); }

    /**
     * TreeMap, so gen runs in layout-name order and the output is repeatable; keys are the layout
     * names that include lookups also use.
     */
    static final Map<String, L> layouts = new TreeMap<>();
    /**
     * A layout whose cls is in this set gets data-binding classes; every other layout gets a view
     * binding.
     */
    static final Set<String> dataBound = new HashSet<>();
    /**
     * main sets both before any gen or write call. src is searched for hand-written bindings, and
     * out receives the generated files.
     */
    static Path src, out;

    public static void main(String[] a) throws Exception {
        Path res = Path.of(a[0]), mapper = Path.of(a[1], "com/tellazo/alpha/DataBinderMapperImpl.java");
        src = Path.of(a[1], PKG.replace('.', '/'));
        out = Path.of(a[2], PKG.replace('.', '/'));
        // Removes stale classes for deleted layouts; Files.delete fails on a non-empty
        // subdirectory, so only flat files may sit here.
        if (Files.isDirectory(out)) for (Path p : list(out)) Files.delete(p);
        Files.createDirectories(out);
        if (Files.exists(mapper)) {
            // Each word ending in "BindingImpl" adds its prefix; without a mapper file the set
            // stays empty and every layout gets view binding.
            Matcher m = Pattern.compile("(\\w+)BindingImpl\\b").matcher(Files.readString(mapper));
            while (m.find()) dataBound.add(m.group(1));
        }
        var dbf = DocumentBuilderFactory.newInstance();
        // Needed so getAttributeNS can find android: and tools: attributes.
        dbf.setNamespaceAware(true);
        for (Path d : list(res)) {
            // Directories are listed sorted, so "layout" comes before "layout-land"; together with
            // the containsKey check, the first folder that holds a name wins, and later variants
            // of that layout are never parsed.
            if (!d.getFileName().toString().matches("layout(-.+)?")) continue;
            for (Path f : list(d)) {
                String n = f.getFileName().toString();
                if (!n.endsWith(".xml") || layouts.containsKey(n = n.substring(0, n.length() - 4))) continue;
                L l = new L();
                l.name = n;
                l.cls = cap(camel(n));
                l.root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
                l.merge = l.root.getTagName().equals("merge");
                walk(l, l.root);
                layouts.put(n, l);
            }
        }
        Set<String> have = new HashSet<>();
        for (L l : layouts.values()) have.add(l.cls);
        // Data-bound names with no matching layout only cause a warning.
        Set<String> missing = new TreeSet<>(dataBound);
        missing.removeAll(have);
        if (!missing.isEmpty()) warn("no layout for " + missing.size() + " data-bound classes: " + missing);
        for (L l : layouts.values()) gen(l);
    }

    /**
     * Sorted for deterministic output; try-with-resources closes the directory stream.
     */
    static List<Path> list(Path d) throws Exception {
        try (var s = Files.list(d)) { return s.sorted().toList(); }
    }

    static void warn(String s) { System.err.println("BindingGen: " + s); }

    /**
     * Drops each underscore and upper-cases the next character, unless nothing has been appended
     * yet: "item_row_2" gives "itemRow2", "_top_bar" gives "topBar", "a__b" gives "aB". An input
     * made only of underscores leaves b empty, and setCharAt then throws.
     */
    static String camel(String s) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = b.length() > 0; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        // Lower-cases the first character, so "Main_view" gives "mainView".
        b.setCharAt(0, Character.toLowerCase(b.charAt(0)));
        return b.toString();
    }

    /**
     * s must be non-empty, or charAt throws.
     */
    static String cap(String s) { return Character.toUpperCase(s.charAt(0)) + s.substring(1); }

    /**
     * Depth-first, pre-order traversal, so views stay in document order and the first element with
     * a given field name is the one kept.
     */
    static void walk(L l, Element e) {
        String t = e.getTagName(), id = e.getAttributeNS(A, "id");
        // A tag element and everything under it is skipped.
        if (t.equals("tag")) return;
        Matcher m = ID.matcher(id);
        // A merge root is not a view, so any id on it is ignored; an id on any other root makes a
        // view with root set to true.
        if (m.matches() && !(e == l.root && l.merge)) {
            // The include's layout attribute minus "@layout/", so "@layout/toolbar" gives
            // "toolbar", which is later looked up in layouts.
            String f = camel(m.group(2)), inc = t.equals("include") ? e.getAttribute("layout").replace("@layout/", "") : null;
            // An include of toolbar gets type "ToolbarBinding", and <view class="a.B"> gets "a.B".
            String type = inc != null ? cap(camel(inc)) + "Binding" : t.equals("view") ? e.getAttribute("class") : type(t);
            // Repeated field names, from the same id twice or from ids that camel-case alike such
            // as "a_b" and "aB", keep only the first.
            if (l.views.stream().noneMatch(v -> v.field.equals(f)))
                l.views.add(new V(inc != null ? 'i' : t.equals("ViewStub") ? 's' : 'v', type, f,
                        (m.group(1) != null ? "android.R.id." : "R.id.") + m.group(2), inc, e == l.root));
        }
        // Recurses into every child element, including children of elements that have no id.
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element ce) walk(l, ce);
    }

    /**
     * Tags with a dot are kept as written, fragment becomes a plain View, four tags map to
     * android.view, WebView maps to android.webkit, and any other tag is prefixed with
     * android.widget ("TextView" gives android.widget.TextView).
     */
    static String type(String t) {
        if (t.contains(".")) return t;
        if (t.equals("fragment")) return "android.view.View";
        if (Set.of("View", "ViewStub", "SurfaceView", "TextureView").contains(t)) return "android.view." + t;
        return (t.equals("WebView") ? "android.webkit." : "android.widget.") + t;
    }

    static void gen(L l) throws Exception {
        Path base = src.resolve(l.cls + "Binding.java"), impl = src.resolve(l.cls + "BindingImpl.java");
        if (!dataBound.contains(l.cls)) {
            // View binding is skipped when a hand-written base exists, when a merge layout has no
            // views with ids, or when tools:viewBindingIgnore is "true".
            if (!Files.exists(base) && !(l.merge && l.views.isEmpty())
                    && !"true".equals(l.root.getAttributeNS("http://schemas.android.com/tools", "viewBindingIgnore")))
                write(l.cls + "Binding", viewBinding(l));
            return;
        }
        // Only a warning; generation continues anyway.
        if (l.merge || !l.root.getAttributeNS(A, "tag").equals("layout/" + l.name + "_0"))
            warn(l.name + ": data-bound layout needs a non-merge root with android:tag=\"layout/" + l.name + "_0\"");
        List<P> ps = new ArrayList<>();
        String imports = "";
        // A hand-written base fixes the parameter list and is not rewritten. Its imports that
        // already occur verbatim in IMPORTS are dropped; the rest are carried into the generated
        // impl for its parameter types.
        if (Files.exists(base)) {
            String s = Files.readString(base);
            Matcher m = Pattern.compile("^import .*;$", Pattern.MULTILINE).matcher(s);
            while (m.find()) if (!IMPORTS.contains(m.group())) imports += m.group() + "\n";
            // Only the first matching protected constructor is read, and its parameter text ends
            // at the first ')'.
            m = Pattern.compile("protected\\s+" + l.cls + "Binding\\s*\\(([^)]*)\\)").matcher(s);
            if (!m.find()) throw new IllegalStateException("no constructor in " + base);
            String[] args = m.group(1).trim().split("\\s*,\\s*");
            // Skips the three leading parameters (component, root, field count) that dataBase
            // always emits. For each remaining one, the second-last token is the type and the last
            // is the name, so any leading annotations are ignored.
            for (int i = 3; i < args.length; i++) {
                String[] tn = args[i].split("\\s+");
                String n = tn[tn.length - 1];
                ps.add(new P(tn[tn.length - 2], n, find(l, n)));
            }
        } else {
            // Only the impl is hand-written, so the parameters are recovered from its super(...)
            // call; the base is generated from them and the impl is kept.
            if (Files.exists(impl)) {
                String s = Files.readString(impl);
                Map<String, String> ids = new HashMap<>();
                // Maps binding index to id name, so put(R.id.title, 3) maps "3" to "title".
                Matcher m = Pattern.compile("sViewsWithIds\\.put\\((?:[\\w.]*\\.)?R\\.id\\.(\\w+),\\s*(\\d+)\\)").matcher(s);
                while (m.find()) ids.put(m.group(2), m.group(1));
                m = Pattern.compile("this\\.(\\w+)\\.setTag\\(null\\)").matcher(s);
                V r = l.views.stream().filter(V::root).findFirst().orElse(null);
                // Index 0 is the root: it takes the root view's field if the root has an id,
                // otherwise the first field cleared with setTag(null), otherwise "mboundView0".
                ids.put("0", r != null ? r.field : m.find() ? m.group(1) : "mboundView0");
                int at = s.indexOf("super(");
                // Scans only the text from "super(" up to the next ';' for each "(Type)
                // bindings[N]"; a "ViewStubProxy(" just before the cast marks a stub wrapper.
                m = Pattern.compile("(ViewStubProxy\\()?\\(([\\w.]+)\\)\\s*bindings\\[(\\d+)]").matcher(s.substring(at, s.indexOf(';', at)));
                while (m.find()) {
                    String id = ids.get(m.group(3)), t = m.group(2);
                    List<V> tagged = l.views.stream().filter(v -> !v.root && !ids.containsValue(v.rid.substring(v.rid.lastIndexOf('.') + 1))
                            && (v.type.equals(t) || t.endsWith("." + v.type))).toList();
                    // The name for index N is the root name when N is 0, camel(id) when N is in
                    // sViewsWithIds, else the one non-root view whose id is not registered there
                    // and whose type matches the cast by simple or qualified name, and otherwise
                    // "mboundViewN", which find then warns about.
                    String n = m.group(3).equals("0") ? ids.get("0") : id != null ? camel(id)
                            : tagged.size() == 1 ? tagged.get(0).field : "mboundView" + m.group(3);
                    // Parameters keep the order of the super() call, so the generated base's
                    // signature matches the existing impl.
                    ps.add(new P(m.group(1) != null ? "androidx.databinding.ViewStubProxy" : m.group(2), n, find(l, n)));
                }
            } else {
                // With nothing hand-written, there is one parameter per view with an id, stubs
                // typed as ViewStubProxy, sorted by field name.
                for (V v : l.views) ps.add(new P(v.kind == 's' ? "androidx.databinding.ViewStubProxy" : v.type, v.field, v));
                ps.sort(Comparator.comparing(P::name));
            }
            write(l.cls + "Binding", dataBase(l, ps));
        }
        // Written last because dataImpl needs the final ps and the imports taken from the base.
        if (!Files.exists(impl)) write(l.cls + "BindingImpl", dataImpl(l, ps, imports));
    }

    /**
     * A null result makes dataImpl pass null for that constructor argument.
     */
    static V find(L l, String field) {
        for (V v : l.views) if (v.field.equals(field)) return v;
        warn(l.name + ": no view with an id for " + field);
        return null;
    }

    /**
     * Writes out/<cls>.java with a package line prepended, replacing any existing file.
     */
    static void write(String cls, String body) throws Exception {
        Files.writeString(out.resolve(cls + ".java"), "package " + PKG + ";\n\n" + body);
    }

    /**
     * Leads every generated file; gen also checks hand-written import lines against it to avoid
     * duplicates.
     */
    static final String IMPORTS = "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
            + "import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\nimport com.tellazo.alpha.R;\n";

    /**
     * Emits an abstract class with one public final field per P and a protected constructor: the
     * three ViewDataBinding arguments first, then each P in list order. inflate and bind go
     * through ViewDataBinding and DataBindingUtil with the default component.
     */
    static String dataBase(L l, List<P> ps) {
        String c = l.cls + "Binding", lay = "R.layout." + l.name;
        StringBuilder b = new StringBuilder(IMPORTS + "import androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n\n");
        b.append("public abstract class ").append(c).append(" extends ViewDataBinding {\n");
        for (P p : ps) b.append("  @NonNull\n  public final ").append(p.type).append(' ').append(p.name).append(";\n\n");
        b.append("  protected ").append(c).append("(Object _bindingComponent, View _root, int _localFieldCount");
        for (P p : ps) b.append(",\n      ").append(p.type).append(' ').append(p.name);
        b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (P p : ps) b.append("    this.").append(p.name).append(" = ").append(p.name).append(";\n");
        b.append("  }\n\n  @NonNull\n  public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {\n")
         .append("    return ViewDataBinding.<").append(c).append(">inflateInternal(inflater, ").append(lay)
         .append(", root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n  @NonNull\n  public static ")
         .append(c).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n  public static ")
         .append(c).append(" bind(@NonNull View view) {\n    return (").append(c).append(") bind(DataBindingUtil.getDefaultComponent(), view, ")
         .append(lay).append(");\n  }\n}\n");
        return b.toString();
    }

    /**
     * Assigns bindings[] slots, registers every non-root id in sViewsWithIds, and builds the
     * super() arguments in ps order, plus forwarding code for stubs and for data-bound includes.
     */
    static String dataImpl(L l, List<P> ps, String imports) {
        String c = l.cls + "BindingImpl";
        Map<V, Integer> slot = new HashMap<>();
        StringBuilder ids = new StringBuilder(), args = new StringBuilder(), after = new StringBuilder(), inv = new StringBuilder(),
                pend = new StringBuilder(), exec = new StringBuilder();
        for (V v : l.views) {
            // Slot 0 is kept for the root; other views get the next free number in list order.
            // Views [a, root r, b] give a=1, r=0, b=2; with no root id, [a, b] give 1 and 2, and
            // the array size passed to mapBindings adds one for slot 0.
            slot.put(v, v.root ? 0 : slot.size() + (slot.containsValue(0) ? 0 : 1));
            if (!v.root) ids.append("        sViewsWithIds.put(").append(v.rid).append(", ").append(slot.get(v)).append(");\n");
        }
        for (P p : ps) {
            V v = p.v;
            // v is null when find failed, and a literal null is passed.
            String bv = v == null ? null : "bindings[" + slot.get(v) + "]";
            if (v == null) args.append(",\n            null");
            else if (v.kind == 'i') args.append(",\n            ").append(incBind(v, "root", bv));
            else if (p.type.endsWith("ViewStubProxy")) {
                // The stub wrapper gets this binding as its containing binding after super(), and
                // executeBindings also runs the stub's inflated binding, if any.
                args.append(",\n            new androidx.databinding.ViewStubProxy((android.view.ViewStub) ").append(bv).append(')');
                after.append("        this.").append(p.name).append(".setContainingBinding(this);\n");
                exec.append("        if (").append(p.name).append(".getBinding() != null) executeBindingsOn(").append(p.name).append(".getBinding());\n");
            } else args.append(",\n            (").append(p.type).append(") ").append(bv);
            // Only includes whose layout class is data-bound have bindings to forward. Each call
            // is guarded by a null check because incBind yields null when the view is absent.
            if (v != null && v.kind == 'i' && dataBound.contains(cap(camel(v.inc)))) {
                String g = "        if (" + p.name + " != null) ";
                after.append("        setContainedBinding(this.").append(p.name).append(");\n");
                inv.append(g).append(p.name).append(".invalidateAll();\n");
                // Becomes "if (x != null && x.hasPendingBindings()) return true;".
                pend.append(g.replace("!= null)", "!= null && " + p.name + ".hasPendingBindings())")).append("return true;\n");
                exec.append(g).append("executeBindingsOn(").append(p.name).append(");\n");
            }
        }
        // mDirtyFlags starts with all bits set, so the first hasPendingBindings reports work. The
        // constructor clears the root's layout tag, then calls setRootTag and invalidateAll.
        // setVariable returns true for every id, and onFieldChange returns false. executeBindings
        // clears the flags and runs only the stub and include bindings.
        return IMPORTS + imports + "\npublic class " + c + " extends " + l.cls + "Binding {\n"
                + "    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();\n"
                + "    static {\n" + ids + "    }\n\n    private long mDirtyFlags = 0xffffffffffffffffL;\n\n"
                + "    public " + c + "(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {\n"
                + "        this(bindingComponent, root, mapBindings(bindingComponent, root, " + (l.views.size() + (slot.containsValue(0) ? 0 : 1))
                + ", null, sViewsWithIds));\n    }\n\n"
                + "    private " + c + "(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {\n"
                + "        super(bindingComponent, root, 0" + args + ");\n        root.setTag(null);\n" + after
                + "        setRootTag(root);\n        invalidateAll();\n    }\n\n"
                + "    @Override\n    public void invalidateAll() {\n        synchronized(this) {\n            mDirtyFlags = 0x1L;\n        }\n"
                + inv + "        requestRebind();\n    }\n\n"
                + "    @Override\n    public boolean hasPendingBindings() {\n        synchronized(this) {\n            if (mDirtyFlags != 0) return true;\n        }\n"
                + pend + "        return false;\n    }\n\n"
                + "    @Override\n    public boolean setVariable(int variableId, @Nullable Object variable) {\n        return true;\n    }\n\n"
                + "    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n        return false;\n    }\n\n"
                + "    @Override\n    protected void executeBindings() {\n        synchronized(this) {\n            mDirtyFlags = 0;\n        }\n"
                + exec + "    }\n}\n";
    }

    /** Binding of an include: through the included layout's own bind(View); a merge layout binds on the parent. */
    static String incBind(V v, String parent, String view) {
        // An unknown layout is only warned about and is then treated as non-merge.
        L inc = layouts.get(v.inc);
        if (inc == null) warn("no layout " + v.inc + " for include " + v.field);
        // A merge layout has no root of its own; its children join the parent, so its binding
        // binds the parent.
        if (inc != null && inc.merge) return v.type + ".bind(" + parent + ")";
        // Binds the looked-up view, or yields null when the slot is empty.
        return view + " != null ? " + v.type + ".bind((View) " + view + ") : null";
    }

    /**
     * Builds a final ViewBinding class whose root type comes from the root tag (View for merge,
     * the class attribute for <view>), with fields, a private constructor, inflate, and a bind
     * that looks up each view.
     */
    static String viewBinding(L l) {
        String c = l.cls + "Binding", lay = "R.layout." + l.name, rt = l.merge ? "View" : type(l.root.getTagName());
        if (l.root.getTagName().equals("view")) rt = l.root.getAttribute("class");
        // Names of locals inside the generated bind(); a local for a view with one of these field
        // names gets a "_" suffix.
        Set<String> taken = new HashSet<>(Set.of("id", "missingId", "rootView"));
        // The root field becomes rootView_ when a view field is already named rootView.
        String rv = l.views.stream().anyMatch(v -> v.field.equals("rootView")) ? "rootView_" : "rootView";
        StringBuilder b = new StringBuilder(IMPORTS + "import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n\n");
        b.append("public final class ").append(c).append(" implements ViewBinding {\n  @NonNull\n  private final ").append(rt).append(' ').append(rv).append(";\n\n");
        for (V v : l.views) b.append("  @NonNull\n  public final ").append(v.type).append(' ').append(v.field).append(";\n\n");
        b.append("  private ").append(c).append("(@NonNull ").append(rt).append(' ').append(rv);
        for (V v : l.views) b.append(", @NonNull ").append(v.type).append(' ').append(v.field);
        b.append(") {\n    this.").append(rv).append(" = ").append(rv).append(";\n");
        for (V v : l.views) b.append("    this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("  }\n\n  @Override\n  @NonNull\n  public ").append(rt).append(" getRoot() {\n    return ").append(rv).append(";\n  }\n\n");
        // A merge layout inflates into parent and binds parent, so parent is required; other
        // layouts inflate detached and call addView only when asked.
        if (l.merge)
            b.append("  @NonNull\n  public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n")
             .append("    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n    inflater.inflate(").append(lay)
             .append(", parent);\n    return bind(parent);\n  }\n\n");
        else
            b.append("  @NonNull\n  public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n")
             .append("  @NonNull\n  public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n")
             .append("    View root = inflater.inflate(").append(lay).append(", parent, false);\n    if (attachToParent) {\n      parent.addView(root);\n    }\n")
             .append("    return bind(root);\n  }\n\n");
        // args starts with the root cast to its type; each view then appends in l.views order,
        // matching the constructor's parameter order.
        StringBuilder look = new StringBuilder(), args = new StringBuilder("(" + rt + ") rootView");
        for (V v : l.views) {
            String n = taken.contains(v.field) ? v.field + "_" : v.field;
            L inc = v.kind == 'i' ? layouts.get(v.inc) : null;
            // A root with an id is the root itself, so no lookup is needed.
            if (v.root) { args.append(", (").append(v.type).append(") rootView"); continue; }
            // An included merge layout is bound against rootView directly.
            if (inc != null && inc.merge) { args.append(", ").append(incBind(v, "rootView", null)); continue; }
            // A missing view stores its id and breaks out of the labeled block, skipping the
            // constructor; the code after the block throws an NPE naming that resource.
            look.append("      ").append(v.kind == 'i' ? "View" : v.type).append(' ').append(n).append(" = ViewBindings.findChildViewById(rootView, ")
                .append(v.rid).append(");\n      if (").append(n).append(" == null) {\n        id = ").append(v.rid).append(";\n        break missingId;\n      }\n");
            // The view found for an include is held as View and then wrapped by the included
            // layout's bind.
            if (v.kind == 'i') {
                if (inc == null) warn("no layout " + v.inc + " for include " + v.field);
                look.append("      ").append(v.type).append(" binding_").append(n).append(" = ").append(v.type).append(".bind(").append(n).append(");\n");
            }
            args.append(", ").append(v.kind == 'i' ? "binding_" + n : n);
        }
        b.append("  @NonNull\n  public static ").append(c).append(" bind(@NonNull View rootView) {\n");
        // With no lookups, bind only checks rootView for null.
        if (look.length() == 0)
            b.append("    if (rootView == null) {\n      throw new NullPointerException(\"rootView\");\n    }\n    return new ").append(c).append('(').append(args).append(");\n");
        else
            b.append("    int id;\n    missingId: {\n").append(look).append("      return new ").append(c).append('(').append(args).append(");\n    }\n")
             .append("    String missingId = rootView.getResources().getResourceName(id);\n")
             .append("    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n");
        return b.append("  }\n}\n").toString();
    }
}
