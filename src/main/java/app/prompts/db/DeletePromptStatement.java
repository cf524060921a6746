package app.prompts.db;

import W3.D_2;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

public final class DeletePromptStatement extends D_2 {
    final /* synthetic */ PromptDaoImpl this$0;

    public DeletePromptStatement(PromptDaoImpl promptDaoImpl, PromptDatabase_Impl promptDatabase_Impl) {
        super(promptDatabase_Impl);
        this.this$0 = promptDaoImpl;
    }

    @Override
    public final String c() {
        // Removes the row outright instead of setting isDeleted; the single placeholder is bound
        // at index 1 by the caller.
        return "DELETE FROM PromptEntity WHERE id = ?";
    }
}
