/*
 * Builds a FrameLayout that shows today's date, a list of people with their age and the time left
 * until 22:30, and a seven-dot sleep check-in track. People and check-in dates are kept in
 * SharedPreferences as delimited strings. The constructor loads both lists, draws the read-only
 * rows and the dots, and wires the buttons to small handler classes. The edit button swaps the
 * rows for editable ones, and save validates them, rebuilds `persons` and writes it back. The
 * check-in button shares a mutable counter with the constructor so that each click continues from
 * the number of stored dates.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Ref;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oh.minitools.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class SleepCheckInView extends FrameLayout {
  /**
   * True while `llPerson` holds editable rows. Only toggleEditMode flips it.
   */
  public boolean editMode;
  /**
   * Private preferences file that holds the person list and the check-in date list under separate
   * keys.
   */
  public final SharedPreferences preferences;
  /**
   * In-memory people as (name, birth year) pairs. Read-only rows and edit rows are both built from
   * this list, and only save or the constructor refill it.
   */
  public final ArrayList<Pair<String, String>> persons;
  public TextView tvEdit;
  public TextView tvSave;
  public TextView tvAdd;
  public TextView btnCheckIn;
  public LinearLayout llPerson;
  public LinearLayout llCheckIn;

  public SleepCheckInView(android.content.Context context) {
    super(context);
    // The preferences and the person list are set before the try block, so they exist before any
    // inflated view is looked up.
    this.preferences = getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), android.content.Context.MODE_PRIVATE);
    this.persons = new java.util.ArrayList<Pair<String, String>>();
    try {
      // The layout is inflated into this view with attach set to true, so the findViewById calls
      // below search this FrameLayout's own children.
      LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_well, this, true);
      View tvEditView = findViewById(R.id.tv_edit);
      Preconditions.checkNotNullExpressionValue(tvEditView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.tvEdit = (TextView) tvEditView;
      View tvSaveView = findViewById(R.id.tv_save);
      Preconditions.checkNotNullExpressionValue(tvSaveView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.tvSave = (TextView) tvSaveView;
      View tvAddView = findViewById(R.id.tv_add);
      Preconditions.checkNotNullExpressionValue(tvAddView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.tvAdd = (TextView) tvAddView;
      View btnCheckInView = findViewById(R.id.btn_check_in);
      Preconditions.checkNotNullExpressionValue(btnCheckInView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.btnCheckIn = (TextView) btnCheckInView;

      // Each button gets a handler holding this view. The handlers only forward to the static
      // methods further down.
      this.tvEdit.setOnClickListener(new Handler(this));
      this.tvSave.setOnClickListener(new SaveHandler(this));
      this.tvAdd.setOnClickListener(new AddHandler(this));

      TextView tvDate = (TextView) findViewById(R.id.tv_datetime);
      tvDate.setText(new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA).format(new Date()));

      View llPersonView = findViewById(R.id.ll_persons);
      Preconditions.checkNotNullExpressionValue(llPersonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.llPerson = (LinearLayout) llPersonView;
      // On first run the person key is written synchronously with commit and a default pair is
      // added in memory. Otherwise the stored string is parsed.
      if (!this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        this.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).commit();
        this.persons.add(new Pair<String, String>(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
      } else {
        String savedPersons = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.checkNotNull(savedPersons);
        // A blank stored string gives an empty list rather than a list with one empty entry. The
        // split result is copied into a new list before it is iterated.
        List<String> entries = ListJoiner.copyOf(StringUtils.isBlank(savedPersons) ? EmptyList.INSTANCE : StringUtils.split(savedPersons, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
        Iterator<String> iterator = entries.iterator();
        while (iterator.hasNext()) {
          String entry = iterator.next();
          List<String> parts = StringUtils.split(entry, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
          // Each entry must contain the inner separator, or parts.get(1) throws. The first part
          // becomes the name and the second the birth year, which refreshPersonList later parses
          // as an int.
          this.persons.add(new Pair<String, String>(parts.get(0), parts.get(1)));
        }
      }

      // Person rows are drawn before `llCheckIn` is looked up. refreshPersonList only touches
      // `llPerson`.
      refreshPersonList();

      View llCheckInView = findViewById(R.id.ll_check_in);
      Preconditions.checkNotNullExpressionValue(llCheckInView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.llCheckIn = (LinearLayout) llCheckInView;
      // Boxed counter shared with CheckInHandler, so clicks keep counting from the value set here.
      // It stays 0 when no dates are stored.
      Ref.IntRef animationIndex = new Ref.IntRef();
      if (this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
         String savedDates = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
         Preconditions.checkNotNull(savedDates);
         List<String> checkInDates = ListJoiner.copyOf(StringUtils.isBlank(savedDates) ? EmptyList.INSTANCE : StringUtils.split(savedDates, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
         // The number of stored dates sets how many dots are filled. For example, three stored
         // dates give three checked icons.
         animationIndex.element = checkInDates.size();
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
         Calendar lastCheckIn = Calendar.getInstance();
         Preconditions.checkNotNullParameter(checkInDates, "<this>");
         if (((ArrayList) checkInDates).isEmpty()) {
           throw new NoSuchElementException("List is empty.");
         }
         // Only the last stored date is parsed, with the same pattern that checkIn uses to write
         // dates.
         lastCheckIn.setTime(simpleDateFormat.parse(checkInDates.get(CollectionUtils.lastIndex(checkInDates))));
         Calendar now = Calendar.getInstance();
         // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. If the last check-in was
         // today, the button is disabled, dimmed and labelled with the count.
         if (lastCheckIn.get(1) == now.get(1) && lastCheckIn.get(2) == now.get(2) && lastCheckIn.get(5) == now.get(5)) {
           this.btnCheckIn.setEnabled(false);
           this.btnCheckIn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + animationIndex.element + '\u5929');
           this.btnCheckIn.setAlpha(0.56f);
         } else if (animationIndex.element == 7) {
           this.btnCheckIn.setEnabled(false);
           this.btnCheckIn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + animationIndex.element + '\u5929');
           this.btnCheckIn.setAlpha(0.56f);
         }
      }

      // Called whether or not dates exist, so a new user sees seven empty dots.
      renderCheckInDots(animationIndex.element);

      this.btnCheckIn.setOnClickListener(new CheckInHandler(animationIndex, this));
    } catch (Throwable t) {
      // Any throwable from inflation or parsing, such as a ParseException from the date parse, is
      // rethrown unchanged through the generic helper.
      throw rethrow(t);
    }
  }

  /**
   * Handles a check-in click. It bumps the shared counter, redraws the dots, appends today's
   * formatted date to the stored list and writes it with apply. It then disables the button so a
   * second click on the same screen can't add another date.
   */
  public static final void checkIn(Ref.IntRef idx, SleepCheckInView view, View v) {
    Preconditions.checkNotNullParameter(idx, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    idx.element++;
    view.renderCheckInDots(idx.element);
    SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    String dates = view.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    Preconditions.checkNotNull(dates);
    // The stored list is reread rather than reused from the constructor, so every date added by
    // earlier clicks is kept.
    List<String> checkInDates = ListJoiner.copyOf(StringUtils.isBlank(dates) ? EmptyList.INSTANCE : StringUtils.split(dates, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
    String joined = formatter.format(Calendar.getInstance().getTime());
    Preconditions.checkNotNullExpressionValue(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
    checkInDates.add(joined);
    // The dates are joined back with the same separator that the split above uses, so the next
    // load splits them into the same entries.
    String joinedString = ListJoiner.join(checkInDates, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, 0, null, null, 62);
    view.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), joinedString).apply();
    view.btnCheckIn.setEnabled(false);
    view.btnCheckIn.setAlpha(0.56f);
    view.btnCheckIn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + idx.element + "");
  }

  /**
   * Commits the edit rows. If any row is invalid, a toast is shown and edit mode stays on.
   * Otherwise `persons` is rebuilt from the rows in screen order, saved, and the view returns to
   * read-only mode.
   */
  public static final void save(SleepCheckInView view, View v) {
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    boolean able = false;
    if (!view.validateInputs()) {
      Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
      able = false;
    } else {
      // The list is cleared first because rows removed during editing exist only as missing views.
      // Rebuilding from the current children drops them from the data too.
      view.persons.clear();
      int childCount = view.llPerson.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = view.llPerson.getChildAt(i);
        Editable name = ((EditText) child.findViewById(R.id.et_name)).getEditableText();
        Editable birth = ((EditText) child.findViewById(R.id.et_birth)).getEditableText();
        // Name and birth year are trimmed before storage, so stray spaces don't reach the later
        // Integer.parseInt of the year.
        view.persons.add(new Pair<String, String>(StringUtils.trim(name.toString()).toString(), StringUtils.trim(birth.toString()).toString()));
      }
      String persons = ListJoiner.join(view.persons, null, null, null, 0, null, PairFormatter.INSTANCE, 31);
      view.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), persons).apply();
      able = true;
    }
    // The toolbar is reset and editMode is flipped only after a successful save. toggleEditMode
    // then redraws read-only rows from the new list.
    if (able) {
      view.tvEdit.setVisibility(View.VISIBLE);
      view.tvSave.setVisibility(View.GONE);
      view.tvAdd.setVisibility(View.GONE);
      view.toggleEditMode();
    }
  }

  /**
   * Adds an empty edit row, but only when every current row passes validation and fewer than three
   * rows exist. At three, only a toast is shown.
   */
  public static final void addPerson(SleepCheckInView view, View v) {
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (view.validateInputs()) {
      if (view.llPerson.getChildCount() == 3) {
        Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
      } else {
        // Inflated with no parent so it can be added to `llPerson` afterwards. Its delete icon
        // removes just this row view.
        View item = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
        ImageView ivDelete = (ImageView) item.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new ItemRowHandler(view, item));
        view.llPerson.addView(item);
      }
    }
  }

  public final TextView getBtnCheckIn() {
    return this.btnCheckIn;
  }

  public final boolean getEditMode() {
    return this.editMode;
  }

  public final LinearLayout getLlCheckIn() {
    return this.llCheckIn;
  }

  public final LinearLayout getLlPerson() {
    return this.llPerson;
  }

  public final ArrayList<Pair<String, String>> getPersons() {
    return this.persons;
  }

  public final SharedPreferences getPreferences() {
    return this.preferences;
  }

  public final TextView getTvAdd() {
    return this.tvAdd;
  }

  public final TextView getTvEdit() {
    return this.tvEdit;
  }

  public final TextView getTvSave() {
    return this.tvSave;
  }

  /**
   * Removes one edit row from the screen. `persons` and storage change only when save runs.
   */
  public static final void removeEditRow(SleepCheckInView view, View item, View clicked) {
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    view.llPerson.removeView(item);
  }

  // Seven check-in icons joined by connector lines; the trailing connector is removed.
  public final void renderCheckInDots(int i) {
    // All old children are cleared first, so repeated calls such as after each check-in never
    // stack dots.
    this.llCheckIn.removeAllViews();
    int checkedCount = i;
    // Each pass adds an icon and then a 2-pixel-high connector with width 0 and weight 1, so
    // connectors share the spare width equally. Dot indexes below i use the checked icon, so any i
    // of 7 or more fills all seven.
    for (int dot = 0; dot < 7; dot++) {
      ImageView imageView = new ImageView(getContext());
      imageView.setImageResource(dot < checkedCount ? R.mipmap.ic_sleep_checkedin : R.mipmap.ic_sleep_checkin);
      this.llCheckIn.addView(imageView);
      View view = new View(getContext());
      view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 2);
      params.weight = 1.0f;
      view.setLayoutParams(params);
      this.llCheckIn.addView(view);
    }
    // Seven passes leave 14 children. Removing the last child drops the trailing connector and
    // leaves 13, so the track ends on an icon.
    this.llCheckIn.removeViewAt(this.llCheckIn.getChildCount() - 1);
  }

  /**
   * Used by rows added through addPerson. Like removeEditRow, it only removes the view.
   */
  public static final void removeItemRow(SleepCheckInView view, View item, View clicked) {
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    view.llPerson.removeView(item);
  }

  public final void setBtnCheckIn(TextView textView) {
    Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.btnCheckIn = textView;
  }

  public final void setEditMode(boolean z) {
    this.editMode = z;
  }

  public final void setLlCheckIn(LinearLayout layout) {
    Preconditions.checkNotNullParameter(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.llCheckIn = layout;
  }

  public final void setLlPerson(LinearLayout layout) {
    Preconditions.checkNotNullParameter(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.llPerson = layout;
  }

  public final void setTvAdd(TextView textView) {
    Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.tvAdd = textView;
  }

  public final void setTvEdit(TextView textView) {
    Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.tvEdit = textView;
  }

  public final void setTvSave(TextView textView) {
    Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.tvSave = textView;
  }

  /**
   * Turning edit mode on rebuilds `llPerson` as editable rows pre-filled from `persons`. Turning
   * it off redraws the read-only rows from `persons`, not from whatever the edit fields hold.
   */
  public final void toggleEditMode() {
    this.editMode = !this.editMode;
    if (this.editMode) {
      this.llPerson.removeAllViews();
      for (Pair<String, String> it : this.persons) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
        EditText etName = (EditText) item.findViewById(R.id.et_name);
        etName.setText(it.getFirst());
        EditText etBirth = (EditText) item.findViewById(R.id.et_birth);
        etBirth.setText(it.getSecond());
        ImageView ivDelete = (ImageView) item.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new RemoveEditRowHandler(this, item));
        this.llPerson.addView(item);
      }
    } else {
      refreshPersonList();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static final <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // The cast to the type parameter is unchecked, so the throwable leaves as-is, even a checked
    // exception. The RuntimeException return type lets callers write throw rethrow(t).
    throw (T) th;
  }

  /**
   * Checks every row in order and stops at the first problem, setting an error on that field. An
   * empty list of rows counts as valid.
   */
  public final boolean validateInputs() {
    int childCount = this.llPerson.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = this.llPerson.getChildAt(i);
      EditText name = (EditText) child.findViewById(R.id.et_name);
      EditText birth = (EditText) child.findViewById(R.id.et_birth);
      Editable eName = name.getEditableText();
      Preconditions.checkNotNullExpressionValue(eName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (StringUtils.isBlank(eName)) {
        name.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
      }
      Editable eBirth = birth.getEditableText();
      Preconditions.checkNotNullExpressionValue(eBirth, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (StringUtils.isBlank(eBirth)) {
        birth.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
      }
      Editable vEditable = birth.getEditableText();
      Preconditions.checkNotNullExpressionValue(vEditable, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The birth year must be exactly four characters, contain at least one of two fixed
      // substrings, and be no later than the current year. Integer.parseInt runs only when the
      // earlier checks pass, because && short-circuits.
      boolean valid = vEditable.length() == 4 && ((StringUtils.contains(vEditable, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || StringUtils.contains(vEditable, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) && Integer.parseInt(vEditable.toString()) <= Calendar.getInstance().get(1));
      if (!valid) {
        birth.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
      }
    }
    return true;
  }

  /**
   * Redraws read-only rows, one per person. Each shows the name, the age as current year minus
   * birth year, and the same hours and minutes until 22:30 today.
   */
  public final void refreshPersonList() {
    this.llPerson.removeAllViews();
    Calendar todayCl = Calendar.getInstance();
    int year = todayCl.get(Calendar.YEAR);
    Calendar moment = Calendar.getInstance();
    // Only the hour and minute are changed, so seconds and milliseconds match `todayCl` and the
    // difference is a whole number of minutes.
    moment.set(Calendar.HOUR_OF_DAY, 22);
    moment.set(Calendar.MINUTE, 30);
    // Minutes from now until 22:30 today, split into hours and minutes.
    long milis = moment.getTimeInMillis() - todayCl.getTimeInMillis();
    double mins = Math.rint(milis / 1000 / 60.0);
    // Example at 20:00: 150 minutes gives h = 2 and m = 30. After 22:30 the value is negative; at
    // 23:00, -30 minutes gives h = -1 and m = 30 because floor rounds down.
    int h = (int) Math.floor(mins / 60);
    int m = (int) (mins - h * 60);
    for (Pair<String, String> person: this.persons) {
      View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_item, null, false);
      TextView tvName = (TextView) item.findViewById(R.id.tv_name);
      tvName.setText(person.getFirst());
      TextView tvAge = (TextView) item.findViewById(R.id.tv_age);
      // Assumes the stored birth year is an integer, which validateInputs checks before save
      // stores it.
      int birthYear = Integer.parseInt(person.getSecond());
      tvAge.setText((year - birthYear) + "");
      TextView tvHour = (TextView) item.findViewById(R.id.tv_hour);
      tvHour.setText(String.valueOf(h));
      TextView tvMinute = (TextView) item.findViewById(R.id.tv_minute);
      tvMinute.setText(String.valueOf(m));
      this.llPerson.addView(item);
    }
  }

  /**
   * Forwards add-button clicks to addPerson.
   */
  public static class AddHandler implements View.OnClickListener {
    private final SleepCheckInView view;

    public AddHandler(SleepCheckInView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      addPerson(this.view, v);
    }
  }

  /**
   * Holds the counter shared with the constructor, so every click increments the same value.
   */
  private static class CheckInHandler implements View.OnClickListener {
    private final SleepCheckInView view;
    private final Ref.IntRef idx;

    public CheckInHandler(Ref.IntRef idx, SleepCheckInView view) {
      this.idx = idx;
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      checkIn(this.idx, this.view, v);
    }
  }

  /**
   * Attached to the edit button; it switches the toolbar and enters edit mode.
   */
  private static class Handler implements View.OnClickListener {
    private final SleepCheckInView view;

    public Handler(SleepCheckInView sleepCheckInView) {
      this.view = sleepCheckInView;
    }

    @Override
    public void onClick(View v) {
      showEditControls(this.view, v);
    }
  }

  /**
   * Bound to one row added by addPerson; a click removes that row.
   */
  private static class ItemRowHandler implements View.OnClickListener {
    private final SleepCheckInView view;
    private final View item;

    public ItemRowHandler(SleepCheckInView view, View item) {
      this.view = view;
      this.item = item;
    }

    @Override
    public void onClick(View v) {
      removeItemRow(this.view, this.item, v);
    }
  }

  /**
   * Bound to one row built by toggleEditMode; a click removes that row.
   */
  private static class RemoveEditRowHandler implements View.OnClickListener {
    private final SleepCheckInView view;
    private final View item;

    public RemoveEditRowHandler(SleepCheckInView view, View item) {
      this.view = view;
      this.item = item;
    }

    @Override
    public void onClick(View v) {
      removeEditRow(this.view, this.item, v);
    }
  }

  /**
   * Forwards save-button clicks to save.
   */
  private static class SaveHandler implements View.OnClickListener {
    private final SleepCheckInView view;

    public SaveHandler(SleepCheckInView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      save(this.view, v);
    }
  }

  /**
   * Hides the edit button, shows save and add, then flips editMode so the rows become editable.
   */
  public static final void showEditControls(SleepCheckInView view, View v) {
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    view.tvEdit.setVisibility(View.GONE);
    view.tvSave.setVisibility(View.VISIBLE);
    view.tvAdd.setVisibility(View.VISIBLE);
    view.toggleEditMode();
  }
}
