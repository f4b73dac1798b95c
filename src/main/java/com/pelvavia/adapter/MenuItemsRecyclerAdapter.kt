/*
 * Shows a menu list in a RecyclerView with two row kinds: items of type 0 become an expandable
 * header with Portfolio, Transaction and Watch list entries, and every other type becomes a plain
 * icon-and-name row. Selection state lives on the MenuItem objects in menuList, which the adapter
 * changes in place. selectMenuItem sets those flags and the sub-entry choice on the header with id
 * 112, then rebinds everything. Every row click goes through menuClickListener, which reads the
 * MenuItem from the clicked view's tag, marks it selected, rebinds and forwards it to the
 * fragment's listener.
 */
package com.pelvavia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvavia.R
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.model.MenuItem
import com.pelvavia.sections.menu.MenuFragment
import com.pelvavia.utility.AnimUtils
import com.pelvavia.view.FontIcon

class MenuItemsRecyclerAdapter(context: Context, menuList: ArrayList<MenuItem>, menuItemClickListener: MenuFragment.OnMenuItemSelectedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as the constructor's context but is replaced by the parent's context in
     * onCreateViewHolder; the header click handlers pass it to NewMenuManager.
     */
    var context: Context
    private var showLogout = false
    /**
     * This is the caller's list itself, so removals, additions and selected-flag changes made here
     * are seen by anyone else holding it.
     */
    var menuList: ArrayList<MenuItem>
    var menuItemClickListener: MenuFragment.OnMenuItemSelectedListener
    private var isPortfolioExpandable: Boolean = true

    /**
     * Looks up the logout entry by id 12. With false, it removes the first match if one exists.
     * With true, it appends a new logout item of type 2, which binds as a plain row, only when
     * none is present, so calling it twice with true still leaves one logout entry.
     */
    fun setShowLogout(showLogout: Boolean) {
        this.showLogout = showLogout
        if (!showLogout) {
            var toRemove: MenuItem? = null
            for (m in menuList) {
                if (m.id == 12) {
                    toRemove = m
                    break
                }
            }
            if (toRemove != null) {
                menuList.remove(toRemove)
            }
        } else {
            var toCheck: MenuItem? = null
            for (m in menuList) {
                if (m.id == 12) {
                    toCheck = m
                    break
                }
            }
            if (toCheck == null) {
                val logout = MenuItem(
                    (context.getString(R.string.title_logout)),
                    12,
                    2,
                    (context.getString(R.string.font_icon_log_out))
                )
                menuList.add(logout)
            }
        }
    }

    interface MenuItemClickListener {
        fun menuItemClicked(menu: MenuItem)
    }

    /**
     * The type picks the layout in onCreateViewHolder: 0 gives the header and any other value
     * gives a plain row.
     */
    override fun getItemViewType(position: Int): Int {
        return menuList[position].type
    }

    private var displayTextSubscribe: String = ""

    fun setDisplayTextSubscribe(displayTextSubscribe: String) {
        this.displayTextSubscribe = displayTextSubscribe
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var fontIconNew: FontIcon = itemView.findViewById(R.id.fiMenuItem)
        var fontIconPortfolio: FontIcon = itemView.findViewById(R.id.fiMenuItemPortfolioValue)
        var fontIconTransaction: FontIcon = itemView.findViewById(R.id.fiMenuItemTransactionValue)
        var fontIconWatchList: FontIcon = itemView.findViewById(R.id.fiMenuItemWatchListValue)
        var txtMenuItem: TextView = itemView.findViewById(R.id.txtName)
        var llExpandableView: LinearLayout? = itemView.findViewById(R.id.llExpandableView)
        var tvPortfolio: TextView? = itemView.findViewById(R.id.tvPortfolio)
        var tvTransaction: TextView? = itemView.findViewById(R.id.tvTransaction)
        var tvWatchList: TextView? = itemView.findViewById(R.id.tvWatchList)
    }

    /**
     * Gives every item a selected flag that is true only where its id equals menuId, then updates
     * the header with id 112. If the list has no item with that id, only the per-item flags
     * change.
     */
    fun selectMenuItem(menuId: Int) {
        for (menu in menuList) {
            if (menu.id == menuId) {
                menu.selected = true
            } else {
                menu.selected = false
            }

        }
        // These ids belong to the header's group. Selecting one of them, for example 38, keeps
        // header 112 selected with subHeaderSelected = 38, which onBindViewHolder shows as the
        // Transaction entry. Any other id clears the header's sub-selection to 0 and deselects it.
        if (menuId == 1 || menuId == 2 || menuId == 3 || menuId == 9|| menuId == 38 || menuId == 112) {
            var header = menuList.firstOrNull { it.id == 112 }
            header?.apply {
                this.subHeaderSelected = menuId
                this.selected = true
            }
        } else
        {
            var header = menuList.firstOrNull { it.id == 112 }
            header?.apply {
                this.subHeaderSelected = 0
                this.selected = false
            }
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var fontIconNew: FontIcon = itemView.findViewById(R.id.fiMenuItem)
        var txtMenuItem: TextView = itemView.findViewById(R.id.txtName)
    }

    /**
     * Overwrites the shared context with the RecyclerView's context before inflating either
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return if (viewType == 0) {
            val parentView =
                LayoutInflater.from(parent.context).inflate(R.layout.header_layout, parent, false)
            HeaderViewHolder(parentView)
        } else {
            val childView = LayoutInflater.from(parent.context)
                .inflate(R.layout.menu_item, parent, false)
            ViewHolder(childView)
        }
    }

    /**
     * The cast in each branch depends on menuItem.type matching the view type used when the holder
     * was created.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val menuItem = menuList[i]
        if (menuItem.type == 0) {
            val holder = viewHolder as HeaderViewHolder
            holder.txtMenuItem.text = menuItem.name
            holder.fontIconNew.text = menuItem.fiValue
            // The tag of the expandable view tracks its state: 0 collapsed, 1 expanded
            holder.txtMenuItem.rootView.setOnClickListener {
                // A tag that was never set counts as 0, so the first tap on a fresh header expands
                // it.
                if ((holder.llExpandableView?.tag
                        ?: 0) == 0
                ) {
                    holder.llExpandableView?.tag = 1
                    AnimUtils.expand(holder.llExpandableView)
                } else {

                    holder.llExpandableView?.tag = 0
                    AnimUtils.collapse(holder.llExpandableView)
                }
            }
            // Holders are recycled, so all six highlights are cleared first. Otherwise a highlight
            // left from an earlier bind would stay visible on the header.
            holder.fontIconPortfolio.isSelected = false
            holder.fontIconTransaction.isSelected = false
            holder.fontIconWatchList.isSelected = false
            holder.tvPortfolio?.isSelected = false
            holder.tvTransaction?.isSelected = false
            holder.tvWatchList?.isSelected = false
            if (menuItem.selected) {
                // subHeaderSelected 1 or 112 highlights Portfolio, 38, 2 or 3 highlight
                // Transaction, and 9 highlights Watch list. Each of these also sets the tag to 1
                // and expands the group. Any other value highlights Portfolio without expanding.
                // An unselected header keeps everything cleared and leaves its expansion alone.
                if (menuItem.subHeaderSelected == 1 || menuItem.subHeaderSelected == 112) {
                    holder.tvPortfolio?.isSelected = true
                    holder.tvTransaction?.isSelected = false
                    holder.tvWatchList?.isSelected = false
                    holder.fontIconPortfolio.isSelected = true
                    holder.fontIconTransaction.isSelected = false
                    holder.fontIconWatchList.isSelected = false
                    holder.llExpandableView?.tag = 1
                    AnimUtils.expand(holder.llExpandableView)
                } else if (menuItem.subHeaderSelected == 38 || menuItem.subHeaderSelected == 2 || menuItem.subHeaderSelected == 3) {
                    holder.tvTransaction?.isSelected = true
                    holder.tvPortfolio?.isSelected = false
                    holder.tvWatchList?.isSelected = false
                    holder.fontIconTransaction.isSelected = true
                    holder.fontIconPortfolio.isSelected = false
                    holder.fontIconWatchList.isSelected = false
                    holder.llExpandableView?.tag = 1
                    AnimUtils.expand(holder.llExpandableView)
                } else if (menuItem.subHeaderSelected == 9) {
                    holder.tvWatchList?.isSelected = true
                    holder.tvPortfolio?.isSelected = false
                    holder.tvTransaction?.isSelected = false
                    holder.fontIconWatchList.isSelected = true
                    holder.fontIconPortfolio.isSelected = false
                    holder.fontIconTransaction.isSelected = false
                    holder.llExpandableView?.tag = 1
                    AnimUtils.expand(holder.llExpandableView)
                } else {
                    holder.tvPortfolio?.isSelected = true
                    holder.tvTransaction?.isSelected = false
                    holder.tvWatchList?.isSelected = false
                    holder.fontIconPortfolio.isSelected = true
                    holder.fontIconTransaction.isSelected = false
                    holder.fontIconWatchList.isSelected = false
                }
            }
            // Each sub-entry stores the result of getMenuItem for ids 1, 38 or 9 in its tag and
            // reuses menuClickListener, which casts that tag to MenuItem, so sub-entries follow
            // the same path as plain rows.
            holder.tvPortfolio?.setOnClickListener {
                it.tag = NewMenuManager(context).getMenuItem(1)
                menuClickListener.onClick(it)

            }
            holder.tvTransaction?.setOnClickListener {
                it.tag = NewMenuManager(context).getMenuItem(38)
                menuClickListener.onClick(it)
            }
            holder.tvWatchList?.setOnClickListener {
                it.tag = NewMenuManager(context).getMenuItem(9)
                menuClickListener.onClick(it)

            }
        } else {
            val holder = viewHolder as ViewHolder
            holder.txtMenuItem.text = menuItem.name
            holder.fontIconNew.text = menuItem.fiValue
            // The root view carries its MenuItem so that menuClickListener can read it back when
            // the row is clicked.
            holder.txtMenuItem.rootView.tag = menuItem
            holder.fontIconNew.isSelected = menuItem.selected
            holder.txtMenuItem.isSelected = menuItem!!.selected
            holder.txtMenuItem.rootView.setOnClickListener(menuClickListener)
        }
    }

    /**
     * Returns the list size, or 0 if reading the size throws.
     */
    override fun getItemCount(): Int {
        return try {
            menuList.size
        } catch (ex: Exception) {
            0
        }
    }

    /**
     * Sets selected on the clicked item only and leaves the other items' flags as they are;
     * exclusive selection comes from selectMenuItem. It then rebinds all rows before notifying the
     * fragment.
     */
    private val menuClickListener = View.OnClickListener { view ->
        val menuItem = view.tag as MenuItem
        menuItem.selected = true
        notifyDataSetChanged()
        menuItemClickListener.onMenuItemClicked(menuItem)
    }

    fun setPortfolioExpandable(expandable: Boolean) {
        isPortfolioExpandable = expandable
    }

    /**
     * Copies the constructor arguments into the properties; onCreateViewHolder later replaces
     * context.
     */
    init {
        this.context = context
        this.menuList = menuList
        this.menuItemClickListener = menuItemClickListener
    }
}
