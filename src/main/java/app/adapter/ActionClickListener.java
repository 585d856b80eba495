package app.adapter;

import android.view.View;

import app.core2.CardSelectionContext;

// Card action click
public final class ActionClickListener implements View.OnClickListener
{
    public final MultiTypeAdapter presenter; public final CategoryViewHolder holder; public final int type;
    public ActionClickListener(MultiTypeAdapter presenter, CategoryViewHolder item, int type)
    { this.presenter = presenter; this.holder = item; this.type = type;}
    @Override
    public final void onClick(View v) // button clicks, click events
    {
        int index;
        // All four branches run the same code, so a new type needs no case of its own unless it
        // must act differently.
        switch (this.type) { // every type is handled the same way
            case 0:
                // The position is read at click time rather than at bind time, so it follows the
                // item after inserts or removals.
                index = this.holder.getAdapterPosition(); // pos
                ((CardSelectionContext) this.presenter.getExtra()).onItemSelected(index); // delegate
                break;
            case 1:
                index = this.holder.getAdapterPosition(); // pos
                ((CardSelectionContext) this.presenter.getExtra()).onItemSelected(index); // delegate
                break;
            case 2:
                index = this.holder.getAdapterPosition(); // pos
                ((CardSelectionContext) this.presenter.getExtra()).onItemSelected(index);
                break;
            default:
                index = this.holder.getAdapterPosition(); // pos
                ((CardSelectionContext) this.presenter.getExtra()).onItemSelected(index);    // delegate
                break;
        }
    }
}
