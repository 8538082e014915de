/*
 * Sets the product's default language from the lang option. The value must first pass
 * LocaleService.isSupportedLocale. The localization modules reported by the server are then
 * scanned for a builtin one with that exact locale string, and that module is made the default. If
 * none matches, the command fails with a not-applied error rather than changing anything.
 */
package com.company.product.services.command.commands.lang;

import com.company.product.api.services.util.expert.localization.ExpertLocalizationManagement;
import com.company.product.api.services.util.expert.localization.dto.ExpertLocalizationModuleShortDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.services.i18n.LocaleService;

import java.util.List;

public class SetupLanguageCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        // Check if we are not trying to set up a non-supported locale
        try {
            String locale = context.getOptionValue("lang");
            if (!LocaleService.isSupportedLocale(locale)) {
                getConsoleService().printError(Lang.get("cmd.lang.cmt.invalid"));
                return CommandResponse.fail(CommandResponse.RESULT.FAILED);
            }

            ExpertLocalizationManagement adaptor =
                context.getAdaptorBuilder().build(ExpertLocalizationManagement.class);

            boolean applied = false;
            // A null module list would throw on iteration and be wrapped in a CommandException; an
            // empty list leads to the not-applied error.
            List<ExpertLocalizationModuleShortDto> modules = adaptor.getState().getLocalizationModules();
            for (ExpertLocalizationModuleShortDto module : modules) {
                // Non-builtin modules are ignored even when their locale matches, and the break
                // means only the first match is made default.
                if (module.isBuiltin() && locale.equals(module.getLocale())) {
                    adaptor.makeLocalizationModuleDefault(module.getIdentifier());
                    applied = true;
                    break;
                }
            }

            if (!applied) {
                getConsoleService().printError(Lang.get("cmd.lang.not.applied"));
                return CommandResponse.fail(CommandResponse.RESULT.FAILED);
            }

            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
