/*
 * Applies a changed preset purpose to the fragment's view model by copying the stored list,
 * swapping in the item with the matching id, storing the new list and refreshing the state.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import java.util.ArrayList;

public final class ReplacePurposeLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final IntroPurposeScreenFragment fragment;

    public ReplacePurposeLambda(IntroPurposeScreenFragment introPurposeScreenFragment) {
        super(1);
        this.fragment = introPurposeScreenFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((PurposeItem.PresetPurpose) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(PurposeItem.PresetPurpose presetPurpose) {
        long selectedId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presetPurpose, "p");
        IntroPurposeScreenViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        Iterable<PurposeItem.PresetPurpose> presetPurposes = (Iterable) viewModel.getPresetPurposes();
        // The list is presized to the source size, or to 10 if the source is not a Collection.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(presetPurposes, 10));
        for (PurposeItem.PresetPurpose current : presetPurposes) {
            long currentId = current.id;
            selectedId = presetPurpose.id;
            // Every entry with this id is replaced, so duplicate ids are all swapped; with no
            // match the copy equals the old list. For ids [1, 2, 3] and p.id 2 the result is [1,
            // p, 3].
            if (currentId == selectedId) {
                current = presetPurpose;
            }
            arrayList.add(current);
        }
        C7.k_2<Object> property = IntroPurposeScreenViewModel.delegatedProperties[0];
        // A new list is stored rather than the old one being changed; refreshState runs only after
        // the store.
        viewModel.presetPurposesDelegate.setValue(viewModel, property, arrayList);
        viewModel.refreshState();
    }
}
